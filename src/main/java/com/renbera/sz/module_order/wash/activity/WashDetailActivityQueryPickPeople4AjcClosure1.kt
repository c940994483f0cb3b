/*
 * Unpacks the listener, view and join point from state and hands them to onClickBody, returning
 * null.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WashDetailActivityQueryPickPeople4AjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val listener = state[0]
        val it = state[1] as View?
        val thisJoinPoint = state[2] as JoinPoint
        // The cast throws ClassCastException if state[0] is not a
        // WashDetailActivityQueryPickPeople4.
        WashDetailActivityQueryPickPeople4.onClickBody(listener as WashDetailActivityQueryPickPeople4, it, thisJoinPoint)
        return null
    }
}
