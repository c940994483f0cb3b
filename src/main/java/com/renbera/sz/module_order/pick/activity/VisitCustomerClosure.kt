/*
 * Wraps saved click arguments in an AspectJ around-closure that, when run, calls
 * VisitCustomerListener's click body.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class VisitCustomerClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        // Index 0 is the listener, 1 the view and 2 the join point.
        var methodArgs = state
        VisitCustomerListener.onClick_aroundBody0(
            methodArgs[0] as VisitCustomerListener,
            methodArgs[1] as View,
            methodArgs[2] as JoinPoint
        )
        return null
    }
}
