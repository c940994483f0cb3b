/*
 * Replays RightBackInsuranceClickListener's click body from stored state, cast in onClick's order:
 * listener, view, join point. The args given to run go unused and null is returned.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RightBackInsuranceClickListenerAjcClosure1(args: Array<Any>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        RightBackInsuranceClickListener.onClick_aroundBody0(
            state[0] as RightBackInsuranceClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
