/*
 * Around-closure that forwards a proceeded click to
 * RapidOrderTimeActivityRefreshOrderDetail8Dismiss.onClick_aroundBody0, using the listener, view
 * and join point held in its state.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class DismissProgressClickClosure(arr: Array<Any?>) : AroundClosure(arr) {

    override fun run(args: Array<Any>): Any? {
        // A different state order would throw ClassCastException here.
        RapidOrderTimeActivityRefreshOrderDetail8Dismiss.onClick_aroundBody0(state[0] as RapidOrderTimeActivityRefreshOrderDetail8Dismiss, state[1] as View?,
                state[2] as JoinPoint)
        return null
    }
}
