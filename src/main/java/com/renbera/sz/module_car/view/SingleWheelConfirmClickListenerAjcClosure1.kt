package com.renbera.sz.module_car.view

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SingleWheelConfirmClickListenerAjcClosure1(args: Array<Any>) : AroundClosure(args) {
    override fun run(args: Array<Any>): Any? {
        // The casts rely on the args order from SingleWheelConfirmClickListener.onClick: listener, view, join
        // point.
        SingleWheelConfirmClickListener.onClickBody(state[0] as SingleWheelConfirmClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
