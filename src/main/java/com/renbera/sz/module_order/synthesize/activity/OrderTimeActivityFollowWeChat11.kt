/*
 * Ignores the incoming item and returns one 1, delayed by 2000 ms on RxJava's default computation
 * scheduler.
 */
package com.renbera.sz.module_order.synthesize.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

internal object OrderTimeActivityFollowWeChat11 : Function<Any, ObservableSource<out Int>> {
    override fun apply(it: Any): Observable<Int> {
        return Observable.just(1).delay(2000, TimeUnit.MILLISECONDS)
    }
}
