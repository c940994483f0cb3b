/*
 * When run, unpacks the state array built in
 * ChooseCustomerActivityInitData4OnChooseCustomerListener8.onClick and calls onClickAroundBody0,
 * which closes the dialog and opens the edit screen.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

//修改客户信息
class ChooseCustomerActivityInitData4OnChooseCustomerListener8AjcClosure1(Vars: Array<Any>) : AroundClosure(Vars) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any>): Any? {
        // The casts follow onClick's array order of listener, view and join point; any other order
        // fails here.
        ChooseCustomerActivityInitData4OnChooseCustomerListener8.onClickAroundBody0(state[0] as ChooseCustomerActivityInitData4OnChooseCustomerListener8, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
