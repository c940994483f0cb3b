/*
 * Lets ClickFilterHook hold back the NoStaffTipClickListener4 click body and run it later as an
 * AspectJ around closure.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class NoStaffTipClickClosure4 : AroundClosure {
    constructor(state: Array<Any?>) : super(state)

    override fun run(args: Array<Any?>?): Any? {
        // Ignores args and reads state by index, so state must be ordered listener, view, join
        // point; always returns null.
        NoStaffTipClickListener4.onClickAroundBody(state[0] as NoStaffTipClickListener4, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
