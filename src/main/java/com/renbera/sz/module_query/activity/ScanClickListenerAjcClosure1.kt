/*
 * Runs the scan click body for ClickFilterHook: it reads the listener, view and join point back
 * out of state in packing order and calls ScanClickListener.onClickAroundBody0.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ScanClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        val listener = this.state[0] as ScanClickListener
        val it = this.state[1] as View?
        ScanClickListener.onClickAroundBody0(listener, it, this.state[2] as JoinPoint)
        return null
    }
}
