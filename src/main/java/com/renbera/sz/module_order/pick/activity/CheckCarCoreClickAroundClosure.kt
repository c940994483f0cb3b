/*
 * AroundClosure whose run unpacks listener, view and join point from state and invokes
 * CheckCarCoreClickListener.onClick_aroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CheckCarCoreClickAroundClosure(id: Array<Any?>) : AroundClosure(id) {


    override fun run(id: Array<Any?>): Any? {

        CheckCarCoreClickListener.onClick_aroundBody0((state[0] as CheckCarCoreClickListener), (state[1] as View?), (state[2] as JoinPoint))

        return null
    }

}
