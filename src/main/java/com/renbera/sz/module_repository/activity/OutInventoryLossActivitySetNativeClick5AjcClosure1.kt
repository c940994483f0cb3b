/*
 * Closure through which ClickFilterHook resumes the click. It casts the stored state back to the
 * listener, view and join point and calls onClickAroundBody0. It returns null because onClick has
 * no result.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OutInventoryLossActivitySetNativeClick5AjcClosure1(arr: Array<Any?>) : AroundClosure(arr) {
    override fun run(args: Array<Any>): Any? {
        val listener = state[0] as OutInventoryLossActivitySetNativeClick5
        OutInventoryLossActivitySetNativeClick5.onClickAroundBody0(listener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
