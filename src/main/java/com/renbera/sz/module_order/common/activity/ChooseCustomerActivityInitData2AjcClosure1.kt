/*
 * When run, unpacks the state array from ChooseCustomerActivityInitData2.onClick and calls
 * onClickAroundBody0 with it.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ChooseCustomerActivityInitData2AjcClosure1(Vars: Array<Any>) : AroundClosure(Vars) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any>): Any? {
        // Slot order (listener, view, join point) is fixed by the array built in onClick.
        ChooseCustomerActivityInitData2.onClickAroundBody0(state[0] as ChooseCustomerActivityInitData2, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
