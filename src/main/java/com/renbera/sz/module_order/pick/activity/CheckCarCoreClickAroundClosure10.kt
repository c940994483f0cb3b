/*
 * AroundClosure whose run ignores its argument, reads listener, view and join point from state,
 * and invokes CheckCarCoreClickListener10.onClick_aroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CheckCarCoreClickAroundClosure10(id: Array<Any?>) : AroundClosure(id) {


    override fun run(id: Array<Any?>): Any? {
        val parameterArray = this.state

        CheckCarCoreClickListener10.onClick_aroundBody0((parameterArray[0] as CheckCarCoreClickListener10), (parameterArray[1] as View?), (parameterArray[2] as JoinPoint))

        return null
    }

}
