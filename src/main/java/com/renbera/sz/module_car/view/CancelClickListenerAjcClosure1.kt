package com.renbera.sz.module_car.view

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CancelClickListenerAjcClosure1(args: Array<Any>) : AroundClosure(args) {
    override fun run(args: Array<Any>): Any? {
        val state = this.state
        // The casts rely on the args order from CancelClickListener.onClick: listener, view, join
        // point.
        CancelClickListener.onClickBody(state[0] as CancelClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
