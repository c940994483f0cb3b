/*
 * RxJava transformer that turns each item of the given Observable into a single 1 emitted 2000 ms
 * later, using flatMap with the _1_1 function.
 */
package com.renbera.sz.module_order.synthesize.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object RapidOrderTimeActivity_followWeChat_1 : Function<Observable<Any>, ObservableSource<*>> {
    override fun apply(objectObservable: Observable<Any>): Observable<Int> {
        // flatMap subscribes to each inner delayed Observable as its item arrives, so the delays
        // of close items overlap rather than queue.
        return objectObservable.flatMap(RapidOrderTimeActivity_followWeChat_1_1)
    }
}
