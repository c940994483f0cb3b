/*
 * Closure through which ClickFilterHook resumes the back click. run casts state[0] to the listener
 * and calls onClickAroundBody0 with the stored view and join point.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OutInventoryLossActivitySetTopView1AjcClosure1(arr: Array<Any?>) : AroundClosure(arr) {
    override fun run(args: Array<Any>): Any? {
        val listener = state[0] as OutInventoryLossActivitySetTopView1
        OutInventoryLossActivitySetTopView1.onClickAroundBody0(listener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
