package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Unpacks state as listener, view, join point in the same order as onClick's array, then runs the
 * listener body.
 */
class HandleClickClosure1(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val p0 = this.state[0]
        val p0_cast = p0 as HandleClickListener
        val p1 = this.state[1]
        val p1_cast = p1 as View?
        val p2 = this.state[2]
        val p2_cast = p2 as JoinPoint
        HandleClickListener.onClickAroundBody0(p0_cast, p1_cast, p2_cast)
        return null
    }
}
