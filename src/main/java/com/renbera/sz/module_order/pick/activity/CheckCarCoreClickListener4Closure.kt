/*
 * Unpacks a CheckCarCoreClickListener4, a view and a join point from the closure state by position
 * and passes them to that listener's onClickBody, returning null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CheckCarCoreClickListener4Closure(args: Array<Any>) : AroundClosure(args) {
    override fun run(args: Array<Any>): Any? {
        // A cast throws ClassCastException if the state array was filled in a different order; the
        // args parameter is not read.
        val listener = state[0] as CheckCarCoreClickListener4
        val view = state[1] as View
        val point = state[2] as JoinPoint
        CheckCarCoreClickListener4.onClickBody(listener, view, point)
        return null
    }

}
