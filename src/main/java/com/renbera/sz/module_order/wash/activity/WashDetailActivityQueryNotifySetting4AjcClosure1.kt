package com.renbera.sz.module_order.wash.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WashDetailActivityQueryNotifySetting4AjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        // Slots are read in the order onClick packs them: listener, view, join point. The return
        // value is null.
        val listener = state[0]
        val it = state[1] as View?
        val thisJoinPoint = state[2] as JoinPoint
        WashDetailActivityQueryNotifySetting4.onClickBody(listener as WashDetailActivityQueryNotifySetting4, it, thisJoinPoint)
        return null
    }
}
