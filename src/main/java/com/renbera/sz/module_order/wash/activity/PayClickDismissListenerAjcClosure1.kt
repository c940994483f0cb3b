/*
 * Unpacks PayClickDismissListener's saved listener, view and join point and runs its dismiss body;
 * the result is always null.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PayClickDismissListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        PayClickDismissListener.onClickAroundBody0(state[0] as PayClickDismissListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
