/*
 * Keeps the listener, view and join point from its constructor array and, when run, passes them to
 * SaveCancelListener.clickBody and returns null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SaveCancelClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        SaveCancelListener.clickBody(
            state[0] as SaveCancelListener,
            state[1] as View?,
            state[2] as JoinPoint
        )
        return null
    }
}
