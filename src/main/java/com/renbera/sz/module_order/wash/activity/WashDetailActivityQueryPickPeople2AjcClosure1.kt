/*
 * Forwards the packed listener, view and join point to onClickBody, returning null because the
 * click has no result.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WashDetailActivityQueryPickPeople2AjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val listener = state[0]
        val it = state[1] as View?
        val thisJoinPoint = state[2] as JoinPoint
        // A wrong type at state[0] fails this cast with ClassCastException.
        WashDetailActivityQueryPickPeople2.onClickBody(listener as WashDetailActivityQueryPickPeople2, it, thisJoinPoint)
        return null
    }
}
