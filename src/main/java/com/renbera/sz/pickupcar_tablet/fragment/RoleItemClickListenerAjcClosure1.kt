/*
 * Takes the RoleItemClickListener, View and JoinPoint from state indices 0 to 2 and runs
 * RoleItemClickListener.onClick_aroundBody0 with them, returning null since the body returns
 * nothing.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RoleItemClickListenerAjcClosure1(args: Array<Any>) : AroundClosure(args) {
    override fun run(args: Array<Any>): Any? {
        val listener = state[0] as RoleItemClickListener
        val view = state[1] as View
        val joinPoint = state[2] as JoinPoint
        RoleItemClickListener.onClick_aroundBody0(listener, view, joinPoint)
        return null
    }
}
