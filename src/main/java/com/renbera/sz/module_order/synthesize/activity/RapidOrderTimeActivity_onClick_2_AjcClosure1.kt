/*
 * Closure the hook proceeds into for onClick_2; run ignores its argument and unpacks the
 * constructor array (listener, view, join point) into onClick_aroundBody0.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RapidOrderTimeActivity_onClick_2_AjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    override fun run(os: Array<Any?>): Any? {
        RapidOrderTimeActivity_onClick_2.onClick_aroundBody0(state[0] as RapidOrderTimeActivity_onClick_2, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
