/*
 * run casts the three state slots back to listener, view and join point, then calls
 * DiaoQiClickListener.onClickAroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class DiaoQiClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        DiaoQiClickListener.onClickAroundBody0(state[0] as DiaoQiClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
