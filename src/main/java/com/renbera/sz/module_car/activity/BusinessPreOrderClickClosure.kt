/*
 * Carries the pre-order click listener, its view and its join point through the ClickFilterHook
 * advice, and runs the real click body when run is called.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class BusinessPreOrderClickClosure(args:Array<Any?>): AroundClosure(args) {
    override fun run(args: Array<out Any>?): Any? {
        // The slots follow the order of arrayOf(this, v, point) in the listener's onClick, so
        // reordering either side breaks these casts.
        val listener = state[0] as BusinessPreOrderClickListener

        val v = state[1] as View?

        BusinessPreOrderClickListener.onClickAroundBody0(listener,v,state[2] as JoinPoint)
        return null
    }

}
