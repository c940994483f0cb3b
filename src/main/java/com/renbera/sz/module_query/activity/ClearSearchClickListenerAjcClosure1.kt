/*
 * Closure the around advice runs when a clear-search click proceeds: it reads the listener, view
 * and join point from state in packing order and calls
 * ClearSearchClickListener.onClickAroundBody0.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ClearSearchClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        val listener = this.state[0] as ClearSearchClickListener
        val it = this.state[1] as View?
        ClearSearchClickListener.onClickAroundBody0(listener, it, this.state[2] as JoinPoint)
        return null
    }
}
