/*
 * Carries the listener, view and join point into LeftMirrorClickListener2's click body.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class LeftMirrorClickClosure2 : AroundClosure {
    constructor(args: Array<Any?>) : super(args)

    override fun run(args: Array<Any?>): Any? {
        // Indices match the arrayOf order in LeftMirrorClickListener2.onClick.
        LeftMirrorClickListener2.onClick_aroundBody0((this.state[0] as LeftMirrorClickListener2), (this.state[1] as View?), (this.state[2] as JoinPoint))
        // Null, because the wrapped click body returns nothing.
        return null
    }
}
