/*
 * Runs the held-back click once ClickFilterHook proceeds. It unpacks the listener, view and join
 * point from state, in the order onClick stored them, and calls onClickAroundBody0.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OutInventoryLossActivitySetNativeClick6AjcClosure1(arr: Array<Any?>) : AroundClosure(arr) {
    override fun run(args: Array<Any>): Any? {
        val listener = state[0] as OutInventoryLossActivitySetNativeClick6
        OutInventoryLossActivitySetNativeClick6.onClickAroundBody0(listener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
