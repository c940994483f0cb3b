/*
 * Runs the click handler for the order-handle control: it unpacks listener, view and join point
 * from state, calls OrderHandleClickListener.onClick_aroundBody0, and returns null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderHandleClickClosure(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        var state = this.state
        OrderHandleClickListener.onClick_aroundBody0(state[0] as OrderHandleClickListener,state[1] as View,state[2] as JoinPoint)
        return null
    }
}
