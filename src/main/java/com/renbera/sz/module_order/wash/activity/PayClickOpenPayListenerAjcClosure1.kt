/*
 * Holds PayClickOpenPayListener's listener, view and join point in state and, when run, starts the
 * pay-flow body and returns null.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PayClickOpenPayListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        PayClickOpenPayListener.onClickAroundBody0(state[0] as PayClickOpenPayListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
