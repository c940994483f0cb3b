/*
 * Unpacks the state array built in onClick and forwards it to onClickBody, returning null because
 * the click has no result.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WashDetailActivityQueryNotifySetting3AjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        // state[0] must be the listener; a different object fails the cast below with
        // ClassCastException.
        val listener = state[0]
        val it = state[1] as View?
        val thisJoinPoint = state[2] as JoinPoint
        WashDetailActivityQueryNotifySetting3.onClickBody(listener as WashDetailActivityQueryNotifySetting3, it, thisJoinPoint)
        return null
    }
}
