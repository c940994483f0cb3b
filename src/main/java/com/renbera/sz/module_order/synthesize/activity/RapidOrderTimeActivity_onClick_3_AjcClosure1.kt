package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Runs the third onClick listener body, unpacking state as listener, view, join point.
 */
class RapidOrderTimeActivity_onClick_3_AjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    override fun run(os: Array<Any?>): Any? {
        val array = this.state
        RapidOrderTimeActivity_onClick_3.onClick_aroundBody0(array[0] as RapidOrderTimeActivity_onClick_3, array[1] as View, array[2] as JoinPoint)
        return null
    }
}
