/*
 * Closure handed to ClickFilterHook for the create-order click; when run, it casts state back to
 * the listener, view and join point, calls onClick_aroundBody0 and returns null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PickOrderActivityCreateOrModifyPickOrder1AjcClosure1(
    args: Array<Any>
) : AroundClosure(args) {
    override fun run(args: Array<Any>): Any? {
        val listener = state[0] as PickOrderActivityCreateOrModifyPickOrder1
        val view = state[1] as View
        val joinPoint = state[2] as JoinPoint
        PickOrderActivityCreateOrModifyPickOrder1.onClick_aroundBody0(
            listener,
            view,
            joinPoint
        )
        return null
    }
}
