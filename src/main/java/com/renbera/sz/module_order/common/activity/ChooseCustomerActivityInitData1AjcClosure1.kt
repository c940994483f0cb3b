/*
 * Carries the state array built in ChooseCustomerActivityInitData1.onClick and, when run, forwards
 * it to onClickAroundBody0.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

//车牌识别
class ChooseCustomerActivityInitData1AjcClosure1(Vars: Array<Any>) : AroundClosure(Vars) {

    @Throws(Throwable::class)
    override fun run(args: Array<Any>): Any? {
        // Slots 0, 1 and 2 must hold listener, view and join point in that order, or these casts
        // fail.
        ChooseCustomerActivityInitData1.onClickAroundBody0(state[0] as ChooseCustomerActivityInitData1, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
