/*
 * Lets around advice run the no-plate edit body: run casts state entries 0, 1 and 2 to listener,
 * View and JoinPoint, calls onClickAroundBody and returns null.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class NoPlateCarEditClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        NoPlateCarEditClickListener.onClickAroundBody(state[0] as NoPlateCarEditClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
