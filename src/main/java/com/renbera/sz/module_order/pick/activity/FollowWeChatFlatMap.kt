/*
 * Transforms an upstream Observable so that, through flatMap and FollowWeChatDelay, each upstream
 * item yields a 1 emitted two seconds later.
 */
package com.renbera.sz.module_order.pick.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object FollowWeChatFlatMap : Function<Observable<Any>, ObservableSource<*>> {
    override fun apply(t: Observable<Any>): Observable<Int> {
        return t
            .flatMap(FollowWeChatDelay)
    }
}
