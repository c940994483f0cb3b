/*
 * Passes state slots 0, 1 and 2, cast in onClick's packing order, to
 * RapidOrderTimeActivitySetHeaderInfo1.onClickAroundBody0. run returns null because the toggle
 * returns nothing.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RapidOrderTimeActivitySetHeaderInfo1AjcClosure1(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        RapidOrderTimeActivitySetHeaderInfo1.onClickAroundBody0(
            this.state[0] as RapidOrderTimeActivitySetHeaderInfo1,
            this.state[1] as View?,
            this.state[2] as JoinPoint?
        )
        return null
    }
}
