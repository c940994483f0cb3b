package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Runs the initView click body from the state array of listener, view, join point.
 */
class RapidOrderTimeActivity_initView_1_AjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    override fun run(os: Array<Any?>): Any? {
        val array = this.state
        RapidOrderTimeActivity_initView_1.onClick_aroundBody0(array[0] as RapidOrderTimeActivity_initView_1, array[1] as View, array[2] as JoinPoint)
        return null
    }
}
