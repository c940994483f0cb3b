/*
 * Delays each notification from the incoming stream by 2 s through FollowWeChatRepeatDelay. Used
 * as a repeatWhen or retryWhen handler, this resubscribes the source about 2 s after each signal.
 */
package com.renbera.sz.module_order.pick.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class FollowWeChatRepeatWhen : Function<Observable<Any>, ObservableSource<*>> {
    override fun apply(objectObservable: Observable<Any>): Observable<Int> {
        // flatMap gives every notification its own 2 s timer, so signals that arrive close
        // together produce separate delayed emissions.
        return objectObservable.flatMap(FollowWeChatRepeatDelay.INSTANCE)
    }

    companion object {
        @JvmField
        val INSTANCE = FollowWeChatRepeatWhen()
    }
}
