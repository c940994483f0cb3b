/*
 * Function that ignores its input and returns an Observable that emits the value 1 once, after
 * 2000 ms.
 */
package com.renbera.sz.module_order.synthesize.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

internal object RapidOrderTimeActivity_followWeChat_1_1 : Function<Any, ObservableSource<Int>> {
    override fun apply(it: Any): Observable<Int> {
        // With no scheduler given, delay emits on RxJava's computation scheduler.
        return Observable.just(1).delay((2000).toLong(), TimeUnit.MILLISECONDS)
    }
}
