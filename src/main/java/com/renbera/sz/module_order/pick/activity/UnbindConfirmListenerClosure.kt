/*
 * AspectJ around-closure that calls UnbindConfirmListener.onClick_aroundBody0 with the listener,
 * view and join point held, in that order, in its state array.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class UnbindConfirmListenerClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        var methodArgs = state
        UnbindConfirmListener.onClick_aroundBody0(
            methodArgs[0] as UnbindConfirmListener,
            methodArgs[1] as View,
            methodArgs[2] as JoinPoint
        )
        return null
    }
}
