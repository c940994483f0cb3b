/*
 * The closure for the plan-order date click. run ignores its argument, unpacks listener, view and
 * join point from state, calls onClick_aroundBody0 and returns null.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class WashDetailPlanOrderDateClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        val listener = state[0] as WashDetailPlanOrderDateClickListener
        val view = state[1] as View?
        val point = state[2] as JoinPoint?
        WashDetailPlanOrderDateClickListener.onClick_aroundBody0(listener, view, point)
        return null
    }
}
