package com.renbera.sz.module_order.pick.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PickOrderDetailOutCheckClickClosure(os: Array<Any?>) : AroundClosure(os) {

    /**
     * Reads state in the order PickOrderDetailOutCheckClickListener.onClick stored it: listener, view, then join
     * point.
     */
    override fun run(os: Array<Any?>): Any? {
        PickOrderDetailOutCheckClickListener.onClick_aroundBody0(state[0] as PickOrderDetailOutCheckClickListener,state[1] as View,state[2] as JoinPoint)
        return null
    }
}
