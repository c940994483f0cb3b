/*
 * When run, unpacks the state array from
 * ChooseCustomerActivityInitData4OnChooseCustomerListener5.onClick and calls its
 * onClickAroundBody0, which closes the dialog.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ChooseCustomerActivityInitData4OnChooseCustomerListener5AjcClosure1(Vars: Array<Any>) : AroundClosure(Vars) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any>): Any? {
        // Slots 0 to 2 are listener, view and join point, matching the array built in onClick.
        ChooseCustomerActivityInitData4OnChooseCustomerListener5.onClickAroundBody0(state[0] as ChooseCustomerActivityInitData4OnChooseCustomerListener5, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
