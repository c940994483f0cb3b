/*
 * Unpacks the listener, view and join point from state and calls onClickBody, returning null.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WashDetailActivityQueryPickPeople1AjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val listener = state[0]
        val it = state[1] as View?
        val thisJoinPoint = state[2] as JoinPoint
        // The cast fails with ClassCastException if state[0] is not this listener type, so the
        // array built in onClick must keep its order.
        WashDetailActivityQueryPickPeople1.onClickBody(listener as WashDetailActivityQueryPickPeople1, it, thisJoinPoint)
        return null
    }
}
