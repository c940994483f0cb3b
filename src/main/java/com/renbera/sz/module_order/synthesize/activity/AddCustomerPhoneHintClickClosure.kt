/*
 * Around-closure for the phone-hint click: run ignores its arguments and calls the hint listener's
 * body with the saved state.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AddCustomerPhoneHintClickClosure(arr: Array<Any?>) : AroundClosure(arr) {

    override fun run(args: Array<Any>): Any? {
        // The casts follow onClick's array order: listener, view, join point.
        AddCustomerPhoneHintClickListener.onClick_aroundBody0(state[0] as AddCustomerPhoneHintClickListener,
                state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
