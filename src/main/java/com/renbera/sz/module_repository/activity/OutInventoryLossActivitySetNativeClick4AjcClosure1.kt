/*
 * Resumes a click for ClickFilterHook. run ignores its own args, takes the listener, view and join
 * point from state instead, and calls onClickAroundBody0.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OutInventoryLossActivitySetNativeClick4AjcClosure1(arr: Array<Any?>) : AroundClosure(arr) {
    override fun run(args: Array<Any>): Any? {
        val listener = state[0] as OutInventoryLossActivitySetNativeClick4
        OutInventoryLossActivitySetNativeClick4.onClickAroundBody0(listener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
