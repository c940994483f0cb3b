package com.renbera.sz.module_order.wash.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Maps every upstream item to a single value 1 emitted 2000 ms later.
 */
object FollowWeChatDelayFunction: Function<Any, ObservableSource<Int>>{
    override fun apply(it: Any): ObservableSource<Int> {
        return Observable.just(1).delay(2000, TimeUnit.MILLISECONDS)
    }
}
