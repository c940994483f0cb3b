package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class StartClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        val `state` = this.state
        // Slots are cast as listener, view and join point, and the view slot must be non-null.
        StartClickListener.onClickAroundBody0(state[0] as StartClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
