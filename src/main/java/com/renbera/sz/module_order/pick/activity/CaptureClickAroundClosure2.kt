/*
 * Adapts the second capture click to an AspectJ AroundClosure: run ignores its argument and
 * unpacks listener, view and join point from state into CaptureClickListener2.onClick_aroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CaptureClickAroundClosure2(id: Array<Any?>) : AroundClosure(id) {


    override fun run(id: Array<Any?>): Any? {

        CaptureClickListener2.onClick_aroundBody0((state[0] as CaptureClickListener2), (state[1] as View?), (state[2] as JoinPoint))

        return null
    }

}
