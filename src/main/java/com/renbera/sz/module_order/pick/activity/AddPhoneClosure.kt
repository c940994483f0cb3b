/*
 * Wraps the saved click arguments in an AspectJ around-closure so that, when run, it calls
 * AddPhoneListener's click body.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AddPhoneClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        // Reads the array passed to the constructor in the order listener, view, join point; the
        // casts fail if that order changes.
        var methodArgs = state
        AddPhoneListener.onClick_aroundBody0(
            methodArgs[0] as AddPhoneListener,
            methodArgs[1] as View,
            methodArgs[2] as JoinPoint
        )
        return null
    }
}
