package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Unpacks the captured state as activity, view, join point, and runs the click body.
 */
class RapidOrderTimeActivity_AjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    override fun run(os: Array<Any?>): Any? {
        val array = this.state
        RapidOrderTimeActivity.onClick_aroundBody0(array[0] as RapidOrderTimeActivity, array[1] as View, array[2] as JoinPoint)
        return null
    }
}
