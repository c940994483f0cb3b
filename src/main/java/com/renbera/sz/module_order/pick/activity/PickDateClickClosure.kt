/*
 * When run, unpacks listener, view and join point from state in that order and calls
 * PickDateClickListener.onClick_aroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PickDateClickClosure(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        PickDateClickListener.onClick_aroundBody0(state[0] as PickDateClickListener,state[1] as View,state[2] as JoinPoint)
        return null
    }
}
