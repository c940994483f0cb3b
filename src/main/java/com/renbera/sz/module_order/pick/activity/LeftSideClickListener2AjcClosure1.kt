/*
 * Carries a listener, view and join point in that order and, when run, casts them back to call
 * LeftSideClickListener2.onClick_aroundBody0, returning null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class LeftSideClickListener2AjcClosure1(args: Array<Any>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        LeftSideClickListener2.onClick_aroundBody0(
            state[0] as LeftSideClickListener2,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
