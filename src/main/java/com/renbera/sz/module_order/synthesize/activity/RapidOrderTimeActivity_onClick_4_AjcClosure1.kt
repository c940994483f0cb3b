/*
 * Around-advice closure that, when proceeded, casts state slot 0 to RapidOrderTimeActivityOnClick4
 * and calls its onClick with the View in slot 1.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RapidOrderTimeActivity_onClick_4_AjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    override fun run(os: Array<Any?>): Any? {
        (state[0] as RapidOrderTimeActivityOnClick4).onClick(state[1] as View)
        return null
    }
}
