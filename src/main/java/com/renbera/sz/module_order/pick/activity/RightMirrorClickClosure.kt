/*
 * Around-closure whose run takes the listener, the nullable view and the join point from state and
 * runs RightMirrorClickListener's click body, returning null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RightMirrorClickClosure : AroundClosure {
    constructor(args: Array<Any?>) : super(args)

    override fun run(args: Array<Any?>): Any? {
        RightMirrorClickListener.onClick_aroundBody0((this.state[0] as RightMirrorClickListener), (this.state[1] as View?), (this.state[2] as JoinPoint))
        return null
    }
}
