/*
 * Holds a listener, view and join point so around advice can run the back-click body later. run
 * ignores its own argument, reads state in that order and calls
 * WashDetailBackClickListener.onClick_aroundBody0, returning null.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class WashDetailBackClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args){
    override fun run(args: Array<Any?>?): Any? {
        val listener = state[0] as WashDetailBackClickListener
        val view = state[1] as View?
        val point = state[2] as JoinPoint?
        WashDetailBackClickListener.onClick_aroundBody0(listener, view, point)
        return null
    }
}
