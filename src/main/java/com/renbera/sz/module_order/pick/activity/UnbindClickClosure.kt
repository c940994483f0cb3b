/*
 * Wraps saved click arguments in an AspectJ around-closure that, when run, calls
 * UnbindClickListener's click body.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class UnbindClickClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        // Reads listener, view and join point from the constructor's array, in that order.
        var methodArgs = state
        UnbindClickListener.onClick_aroundBody0(
            methodArgs[0] as UnbindClickListener,
            methodArgs[1] as View,
            methodArgs[2] as JoinPoint
        )
        return null
    }
}
