/*
 * Lets proceeding from ClickFilterHook run FrontWindClickListener33.onClickAroundBody0: run
 * ignores its args, casts the three state elements saved at construction to listener, view and
 * join point, and returns null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class FrontWindClickListener33AjcClosure1(array: Array<Any?>) : AroundClosure(array) {
    override fun run(args: Array<Any?>?): Any? {
        val argsCopy = state
        com.renbera.sz.module_order.pick.activity.FrontWindClickListener33.onClickAroundBody0(
            argsCopy[0] as com.renbera.sz.module_order.pick.activity.FrontWindClickListener33,
            argsCopy[1] as View?,
            argsCopy[2] as JoinPoint
        )
        return null
    }
}
