/*
 * Wraps a click's listener, view and join point so the around advice can later call
 * AoXianClickListener.onClickAroundBody0 with them, returning null as a void result.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AoXianClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        AoXianClickListener.onClickAroundBody0(
            state[0] as AoXianClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
