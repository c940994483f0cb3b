/*
 * Resumes a filtered click: run casts state slots 0, 1 and 2 back to listener, view and join
 * point, calls onClick_aroundBody0, and returns null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderDetailRequestQrCodeClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        OrderDetailRequestQrCodeClickListener.onClick_aroundBody0(this.state[0] as OrderDetailRequestQrCodeClickListener, this.state[1] as View?, this.state[2] as JoinPoint)
        return null
    }
}
