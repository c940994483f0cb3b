/*
 * Carries the sale-time click listener, its view and its join point through the advice, and passes
 * them to SaleTimeClickListener.onClickAroundBody0 when run is called.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SaleTimeClickClosure(args:Array<Any?>): AroundClosure(args) {
    override fun run(args: Array<out Any>?): Any? {
        val listener = state[0] as SaleTimeClickListener

        val v = state[1] as View?

        SaleTimeClickListener.onClickAroundBody0(listener,v,state[2] as JoinPoint)
        // Returns null because the wrapped click handler returns nothing.
        return null
    }

}
