package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Reads the state, not the run arguments. The casts assume the order listener, view, join point.
 * It returns null because the body returns nothing.
 */
class NoRightsClickListenerAjcClosure1(args: Array<Any>) : AroundClosure(args) {
    override fun run(args: Array<Any>): Any? {
        val `this` = state[0] as NoRightsClickListener
        val p1 = state[1] as View
        val p2 = state[2] as JoinPoint
        NoRightsClickListener.onClick_aroundBody0(`this`, p1, p2)
        return null
    }
}
