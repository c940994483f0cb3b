/*
 * AroundClosure that ignores the args given to run, casts its three state entries back, and calls
 * SignNameClick.onClick_aroundBody0, returning null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SignNameClickAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<out Any>): Any? {
        SignNameClick.onClick_aroundBody0((state[0]) as SignNameClick, (state[1]) as View?, state[2] as JoinPoint)
        return null
    }
}
