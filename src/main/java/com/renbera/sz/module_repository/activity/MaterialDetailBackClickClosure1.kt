/*
 * Runs the back-click body of MaterialDetailBackClickListener when ClickFilterHook proceeds; its
 * state must hold the listener, the view and the join point in that order, as the casts assume.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MaterialDetailBackClickClosure1(args: Array<Any?>) : AroundClosure(args) {
    override fun run(runArgs: Array<Any?>): Any? {
        val state = getState()
        MaterialDetailBackClickListener.onClickAroundBody(state[0] as MaterialDetailBackClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
