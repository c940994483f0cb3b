/*
 * Around-closure that calls RapidOrderTimeRefreshSourceClickListener.onClick_aroundBody0 with the
 * listener, view and join point kept in its state.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RefreshSourceClickClosure(arr: Array<Any?>) : AroundClosure(arr) {

    override fun run(args: Array<Any>): Any? {
        // The proceed arguments are ignored, and null is returned because the body returns
        // nothing.
        RapidOrderTimeRefreshSourceClickListener.onClick_aroundBody0(state[0] as RapidOrderTimeRefreshSourceClickListener, state[1] as View?,
                state[2] as JoinPoint)
        return null
    }
}
