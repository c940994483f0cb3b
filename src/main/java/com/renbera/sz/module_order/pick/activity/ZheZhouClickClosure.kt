/*
 * run reads listener, view and join point from state by index and calls
 * ZheZhouClickListener.onClickAroundBody0 with them.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ZheZhouClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        ZheZhouClickListener.onClickAroundBody0(state[0] as ZheZhouClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
