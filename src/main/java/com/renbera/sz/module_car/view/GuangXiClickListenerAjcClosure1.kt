/*
 * Holds the listener, view and join point packed by GuangXiClickListener.onClick. run casts them
 * back by position and calls onClickBody.
 */
package com.renbera.sz.module_car.view

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class GuangXiClickListenerAjcClosure1(args: Array<Any>) : AroundClosure(args) {
    override fun run(args: Array<Any>): Any? {
        GuangXiClickListener.onClickBody(state[0] as GuangXiClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
