/*
 * Connects the click filter aspect to RequestQrCodeClickListener's body. run unpacks the listener,
 * view and join point by index and always returns null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RequestQrCodeClickListenerAjcClosure1 constructor(parameters: Array<Any?>) : AroundClosure(parameters) {
    override fun run(args: Array<Any?>): Any? {
        RequestQrCodeClickListener.onClick_aroundBody0((state[0] as RequestQrCodeClickListener), (state[1] as View), (state[2] as JoinPoint))
        return null
    }
}
