/*
 * Casts state slots 0, 1 and 2 back to the cancel listener, the view and the join point, matching
 * onClick's packing order, and passes them to onClickAroundBody0. run always returns null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RapidOrderTimeActivityRefreshOrderDetail8CancelAjcClosure1(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        RapidOrderTimeActivityRefreshOrderDetail8Cancel.onClickAroundBody0(
                state[0] as RapidOrderTimeActivityRefreshOrderDetail8Cancel,
                state[1] as View?,
                state[2] as JoinPoint?
        )
        return null
    }
}
