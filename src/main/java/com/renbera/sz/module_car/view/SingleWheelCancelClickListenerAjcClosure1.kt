package com.renbera.sz.module_car.view

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SingleWheelCancelClickListenerAjcClosure1(args: Array<Any>) : AroundClosure(args) {
    override fun run(args: Array<Any>): Any? {
        // The casts rely on the args order from SingleWheelCancelClickListener.onClick: listener, view, join
        // point.
        SingleWheelCancelClickListener.onClickBody(state[0] as SingleWheelCancelClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
