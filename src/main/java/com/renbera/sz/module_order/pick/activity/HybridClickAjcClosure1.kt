/*
 * AroundClosure that ignores the args given to run, casts its state back to listener, view and
 * join point, and calls HybridClick.onClick_aroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class HybridClickAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<out Any>): Any? {
        HybridClick.onClick_aroundBody0((state[0]) as HybridClick, (state[1]) as View?, state[2] as JoinPoint)
        return null
    }
}
