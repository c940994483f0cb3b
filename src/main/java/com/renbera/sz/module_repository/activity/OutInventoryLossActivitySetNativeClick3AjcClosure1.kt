/*
 * Lets ClickFilterHook resume a filtered click. run reads the listener, view and join point from
 * state in the order onClick stored them, then calls onClickAroundBody0.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OutInventoryLossActivitySetNativeClick3AjcClosure1(arr: Array<Any?>) : AroundClosure(arr) {
    override fun run(args: Array<Any>): Any? {
        val listener = state[0] as OutInventoryLossActivitySetNativeClick3
        OutInventoryLossActivitySetNativeClick3.onClickAroundBody0(listener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
