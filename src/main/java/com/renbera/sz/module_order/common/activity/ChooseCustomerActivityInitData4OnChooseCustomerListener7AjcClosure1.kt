/*
 * When run, unpacks the state array from
 * ChooseCustomerActivityInitData4OnChooseCustomerListener7.onClick and calls its
 * onClickAroundBody0, which closes the dialog.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ChooseCustomerActivityInitData4OnChooseCustomerListener7AjcClosure1(Vars: Array<Any>) : AroundClosure(Vars) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any>): Any? {
        // State slots are listener, view and join point, in the order onClick stored them.
        ChooseCustomerActivityInitData4OnChooseCustomerListener7.onClickAroundBody0(state[0] as ChooseCustomerActivityInitData4OnChooseCustomerListener7, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
