/*
 * Replays ExitClickListener's click body from stored state, whose order must match onClick's
 * array: listener, view, join point. The args passed to run go unused.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ExitClickListenerAjcClosure1(args: Array<Any>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        ExitClickListener.onClick_aroundBody0(
            state[0] as ExitClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
