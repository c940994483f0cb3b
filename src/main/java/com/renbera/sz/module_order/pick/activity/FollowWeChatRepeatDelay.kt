/*
 * Maps any incoming item to an Observable that emits the single value 1 after 2000 ms. The shared
 * INSTANCE is the mapper that FollowWeChatRepeatWhen uses.
 */
package com.renbera.sz.module_order.pick.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

internal class FollowWeChatRepeatDelay : Function<Any, ObservableSource<Int>> {
    @Throws(Exception::class)
    override fun apply(it: Any): Observable<Int> {
        // Without a scheduler argument, RxJava's delay emits on the computation scheduler, so
        // downstream code runs off the caller's thread.
        return Observable.just(1).delay(2000,TimeUnit.MILLISECONDS)
    }

    companion object {
        @JvmField
        val INSTANCE = FollowWeChatRepeatDelay()
    }
}
