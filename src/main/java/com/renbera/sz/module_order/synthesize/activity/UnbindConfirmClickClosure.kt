/*
 * Passes state slots 0 to 2 to UnbindConfirmClickListener.onClick_aroundBody0, casting the view
 * slot to a non-null View, and returns null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class UnbindConfirmClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        UnbindConfirmClickListener.onClick_aroundBody0(state[0] as UnbindConfirmClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
