/*
 * AroundClosure that ignores the args given to run, casts its three state entries back, and
 * forwards them to ChooseCustomerSecondClick.onClick_aroundBody0, returning null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ChooseCustomerSecondClickAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<out Any>): Any? {
        ChooseCustomerSecondClick.onClick_aroundBody0((state[0]) as ChooseCustomerSecondClick, (state[1]) as View?, state[2] as JoinPoint)
        return null
    }
}
