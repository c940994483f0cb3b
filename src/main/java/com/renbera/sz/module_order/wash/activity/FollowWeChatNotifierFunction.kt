/*
 * Turns each item of the incoming stream into the stream FollowWeChatDelayFunction returns for it,
 * merged by flatMap.
 */
package com.renbera.sz.module_order.wash.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object FollowWeChatNotifierFunction:Function<Observable<Any>, ObservableSource<*>>{
    override fun apply(objectObservable: Observable<Any>): ObservableSource<Int> {
        return objectObservable.flatMap(FollowWeChatDelayFunction)
    }
}
