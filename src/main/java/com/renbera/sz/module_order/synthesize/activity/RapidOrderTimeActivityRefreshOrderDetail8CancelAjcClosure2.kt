/*
 * Around-closure whose run unpacks the cancel listener, the view and the join point from its state
 * and calls RapidOrderTimeActivityRefreshOrderDetail8Cancel.onClickAroundBody0.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RapidOrderTimeActivityRefreshOrderDetail8CancelAjcClosure2(arr: Array<Any?>) : AroundClosure(arr) {

    override fun run(args: Array<Any>): Any? {
        // The receiver class uses onClickAroundBody0 with no underscore.
        RapidOrderTimeActivityRefreshOrderDetail8Cancel.onClickAroundBody0(state[0] as RapidOrderTimeActivityRefreshOrderDetail8Cancel
                , state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
