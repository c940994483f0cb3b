/*
 * Turns each item of the given stream into a 1 emitted two seconds later, using flatMap, so the
 * items' delays run concurrently.
 */
package com.renbera.sz.module_order.wash.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object FollowWeChatFunction : Function<Observable<Any>, ObservableSource<*>> {
    override fun apply(objectObservable: Observable<Any>): Observable<Int> {
        return objectObservable.flatMap(FollowWeChatDelayFunction)
    }
}
