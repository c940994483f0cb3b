/*
 * Maps each incoming signal to a single 1 that arrives two seconds later, using
 * OrderTimeActivityFollowWeChat11.
 */
package com.renbera.sz.module_order.synthesize.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object OrderTimeActivityFollowWeChat1 : Function<Observable<Any>, ObservableSource<Int>> {
    override fun apply(objectObservable: Observable<Any>): Observable<Int> {
        return objectObservable.flatMap(OrderTimeActivityFollowWeChat11)
    }
}
