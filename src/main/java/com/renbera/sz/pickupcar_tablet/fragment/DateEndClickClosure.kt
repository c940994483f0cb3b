/*
 * Carries the end-date click's listener, view and join point as AroundClosure state; run ignores
 * its own args and passes that state, cast in this fixed order, to
 * DateEndClickListener.onClickAroundBody0.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

internal class DateEndClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // state[1] 是 view
        DateEndClickListener.onClickAroundBody0(
            state[0] as DateEndClickListener,
            state[1] as View?,
            state[2] as JoinPoint
        )
        return null
    }
}
