/*
 * Carries an UnbindConfirmClickListener click through ClickFilterHook: run casts state back to
 * listener, view and join point and calls onClick_aroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class UnbindConfirmClosure(args: Array<Any?>) : AroundClosure(args) {

    // Runs the click body once ClickFilterHook proceeds.
    override fun run(passedArgs: Array<out Any>?): Any? {
        val stateArgs = state as Array<*>
        val listener = stateArgs[0] as UnbindConfirmClickListener
        val view = stateArgs[1] as View?
        val point = stateArgs[2] as JoinPoint
        UnbindConfirmClickListener.onClick_aroundBody0(listener, view, point)
        // The body returns nothing, so run always yields null.
        return null
    }

}
