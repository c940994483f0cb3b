/*
 * Wraps saved click arguments in an AspectJ around-closure; running it calls
 * CustomerDialogCancelListener.onClick_aroundBody0 with the listener, view and join point taken
 * from the state array.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CustomerDialogCancelClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        var methodArgs = state
        CustomerDialogCancelListener.onClick_aroundBody0(
            methodArgs[0] as CustomerDialogCancelListener,
            methodArgs[1] as View,
            methodArgs[2] as JoinPoint
        )
        return null
    }
}
