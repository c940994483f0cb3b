/*
 * Holds the listener, view and join point packed by BackTopClickListener39.onClick, and when run
 * passes them to onClickBody, returning null because the click has no result.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class BackTopClickListener39Closure(args: Array<Any>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Slots are read by position and cast; run ignores its own args parameter.
        val listener = state[0] as BackTopClickListener39
        val view = state[1] as View
        val point = state[2] as JoinPoint
        BackTopClickListener39.onClickBody(listener, view, point)
        return null
    }

}
