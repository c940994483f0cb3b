/*
 * Around-advice closure that, when proceeded, casts state slot 0 to RapidOrderTimeActivity and
 * calls its onClick with the View in slot 1.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RapidOrderTimeActivity_AjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    /**
     * Reads from state, the array given to the constructor, not from the os parameter; it always
     * returns null because onClick has no result.
     */
    override fun run(os: Array<Any?>): Any? {
        (state[0] as RapidOrderTimeActivity).onClick(state[1] as View)
        return null
    }
}
