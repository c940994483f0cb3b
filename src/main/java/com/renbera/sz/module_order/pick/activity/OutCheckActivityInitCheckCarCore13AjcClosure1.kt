/*
 * Holds a listener, view and join point as AspectJ closure state and, when run, passes them to
 * OutCheckActivityInitCheckCarCore13.onClick_aroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

internal class OutCheckActivityInitCheckCarCore13AjcClosure1(parameters: Array<Any?>) : AroundClosure(parameters) {

    override fun run(args: Array<Any>): Any? {
        // The state order matches arrayOf(this, it, joinPoint) in OutCheckActivityInitCheckCarCore13.onClick.
        OutCheckActivityInitCheckCarCore13.onClick_aroundBody0(this.state[0] as OutCheckActivityInitCheckCarCore13, this.state[1] as View, this.state[2] as JoinPoint)
        // The result is null because the click body returns nothing, and the args given to run are
        // ignored in favour of state.
        return null
    }
}
