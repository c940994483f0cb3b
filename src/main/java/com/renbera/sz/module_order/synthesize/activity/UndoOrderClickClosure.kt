/*
 * Around-closure that passes the undo-order listener, view and join point from its state to the
 * listener's click body.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class UndoOrderClickClosure(arr: Array<Any?>) : AroundClosure(arr) {

    override fun run(args: Array<Any>): Any? {
        // The cast order matches the array built in UndoOrderClickListener.onClick.
        UndoOrderClickListener.onClick_aroundBody0(state[0] as UndoOrderClickListener, state[1] as View?,
                state[2] as JoinPoint)
        return null
    }
}
