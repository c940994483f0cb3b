/*
 * Closure passed to ClickFilterHook for a reset click. When run, it casts state back to the
 * listener, view and join point, in the order OrderTypeWindowResetListener packed them, and calls
 * onClickAroundBody0.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderTypeWindowResetListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        val listener = this.state[0] as OrderTypeWindowResetListener
        val it = this.state[1] as View?
        OrderTypeWindowResetListener.onClickAroundBody0(listener, it, this.state[2] as JoinPoint)
        return null
    }
}
