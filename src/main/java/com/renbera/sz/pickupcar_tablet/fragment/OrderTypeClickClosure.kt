/*
 * Stores the order-type click's listener, view and join point as AroundClosure state; run ignores
 * its args and forwards that state, cast in this fixed order, to
 * OrderTypeClickListener.onClickAroundBody0.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

internal class OrderTypeClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // state[1] 是 view
        OrderTypeClickListener.onClickAroundBody0(
            state[0] as OrderTypeClickListener,
            state[1] as View?,
            state[2] as JoinPoint
        )
        return null
    }
}
