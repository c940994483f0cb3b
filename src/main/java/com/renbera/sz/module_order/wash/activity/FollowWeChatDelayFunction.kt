/*
 * Maps any incoming item to a single 1 emitted 2000 ms later, on RxJava's default computation
 * scheduler because no scheduler is passed.
 */
package com.renbera.sz.module_order.wash.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

object FollowWeChatDelayFunction : Function<Any, ObservableSource<out Int>> {
    override fun apply(it: Any): Observable<Int> {
        return Observable.just(1).delay(2000L, TimeUnit.MILLISECONDS)
    }
}
