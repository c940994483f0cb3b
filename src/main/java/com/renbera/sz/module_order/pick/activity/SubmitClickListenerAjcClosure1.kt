/*
 * Holds the click state for SubmitClickListener. run casts its entries as listener, view and join
 * point, calls onClickAroundBody0 and returns null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SubmitClickListenerAjcClosure1(os: Array<out Any?>?) : AroundClosure(os) {
    override fun run(os: Array<out Any>?): Any? {
        SubmitClickListener.onClickAroundBody0(state[0] as SubmitClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
