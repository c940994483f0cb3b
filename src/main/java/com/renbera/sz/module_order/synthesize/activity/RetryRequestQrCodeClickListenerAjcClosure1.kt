/*
 * Lets the click filter aspect run RetryRequestQrCodeClickListener's body. It casts the stored
 * listener, view and join point from state in that order and returns null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RetryRequestQrCodeClickListenerAjcClosure1 constructor(parameters: Array<Any?>) : AroundClosure(parameters) {
    override fun run(args: Array<Any?>): Any? {
        RetryRequestQrCodeClickListener.onClick_aroundBody0((state[0] as RetryRequestQrCodeClickListener), (state[1] as View), (state[2] as JoinPoint))
        return null
    }
}
