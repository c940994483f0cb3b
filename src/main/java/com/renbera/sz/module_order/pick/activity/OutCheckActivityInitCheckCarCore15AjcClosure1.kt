/*
 * Carries one click's listener, view and JoinPoint so that ClickFilterHook can run the Core15 body
 * later.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

internal class OutCheckActivityInitCheckCarCore15AjcClosure1(parameters: Array<Any?>) : AroundClosure(parameters) {

    override fun run(args: Array<Any>): Any? {
        // Ignores args, casts state in its fixed order, and returns null because onClick returns
        // nothing.
        OutCheckActivityInitCheckCarCore15.onClick_aroundBody0(this.state[0] as OutCheckActivityInitCheckCarCore15, this.state[1] as View, this.state[2] as JoinPoint)
        return null
    }
}
