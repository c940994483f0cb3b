/*
 * Around-closure whose run unpacks the listener, view and join point from its state array, passes
 * them to InitCheckCarCoreClickListener.onClick_aroundBody0, and returns null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InitCheckCarCoreClickClosure : AroundClosure {
    constructor(args: Array<Any>) : super(args)

    override fun run(args: Array<Any?>): Any? {
        InitCheckCarCoreClickListener.onClick_aroundBody0((this.state[0] as InitCheckCarCoreClickListener), (this.state[1] as View), (this.state[2] as JoinPoint))
        return null
    }
}
