/*
 * Unpacks state and calls onClickBody with the listener, view and join point, returning null.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WashDetailActivitySetDetail1AjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val listener = state[0]
        val it = state[1] as View?
        val thisJoinPoint = state[2] as JoinPoint
        // state[0] must be a WashDetailActivitySetDetail1, or this cast fails with
        // ClassCastException.
        WashDetailActivitySetDetail1.onClickBody(listener as WashDetailActivitySetDetail1, it, thisJoinPoint)
        return null
    }
}
