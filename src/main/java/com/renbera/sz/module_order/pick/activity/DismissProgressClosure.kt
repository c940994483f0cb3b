/*
 * Wraps saved click arguments in an AspectJ around-closure that, when run, calls
 * DismissProgressListener's click body.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class DismissProgressClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        // The state array holds listener, view and join point at indexes 0, 1 and 2.
        var methodArgs = state
        DismissProgressListener.onClick_aroundBody0(
            methodArgs[0] as DismissProgressListener,
            methodArgs[1] as View,
            methodArgs[2] as JoinPoint
        )
        return null
    }
}
