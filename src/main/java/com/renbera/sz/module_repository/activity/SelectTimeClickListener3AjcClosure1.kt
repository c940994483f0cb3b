/*
 * Wraps a click for ClickFilterHook, and its run dispatches to SelectTimeClickListener2's body, so
 * it expects that listener's state layout.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SelectTimeClickListener3AjcClosure1(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // State index 0 must hold a SelectTimeClickListener2, or the cast throws.
        SelectTimeClickListener2.onClick_aroundBody0(state[0] as SelectTimeClickListener2, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
