/*
 * Maps any incoming item to an Observable that emits the single value 1 two seconds later, on the
 * computation scheduler that delay uses by default.
 */
package com.renbera.sz.module_order.pick.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

object FollowWeChatDelay : Function<Any, ObservableSource<out Int>> {
    override fun apply(t: Any): Observable<Int> {
        return Observable.just(1)
            .delay(2000, TimeUnit.MILLISECONDS)  //延迟两秒
    }
}
