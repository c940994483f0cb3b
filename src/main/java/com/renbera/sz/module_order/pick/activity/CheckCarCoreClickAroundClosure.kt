package com.renbera.sz.module_order.pick.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CheckCarCoreClickAroundClosure(id: Array<Any?>) : AroundClosure(id) {


    override fun run(id: Array<Any?>): Any? {
        val parameterArray = this.state

        // The casts rely on CheckCarCoreClickListener.onClick packing listener, view and join
        // point in this order.
        CheckCarCoreClickListener.onClick_aroundBody0((parameterArray[0] as CheckCarCoreClickListener), (parameterArray[1] as View?), (parameterArray[2] as JoinPoint))

        return null
    }

}
