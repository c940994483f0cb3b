/*
 * Unpacks state in the order FinishClickListener packed it (listener, view, join point) and calls
 * its onClickAroundBody0, always returning null because the click body yields no value.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class FinishClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        val listener = this.state[0] as FinishClickListener
        val it = this.state[1] as View?
        FinishClickListener.onClickAroundBody0(listener, it, this.state[2] as JoinPoint)
        return null
    }
}
