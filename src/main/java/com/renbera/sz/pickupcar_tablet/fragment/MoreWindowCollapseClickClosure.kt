/*
 * Holds the collapse click's listener, view and join point as AroundClosure state; run ignores its
 * args and forwards that state, cast in this fixed order, to
 * MoreWindowCollapseClickListener.onClickAroundBody0, then returns null.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

internal class MoreWindowCollapseClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // state[1] 是 view
        MoreWindowCollapseClickListener.onClickAroundBody0(
            state[0] as MoreWindowCollapseClickListener,
            state[1] as View?,
            state[2] as JoinPoint
        )
        return null
    }
}
