/*
 * Holds an OutCheckClickListener click so that ClickFilterHook can later run its body.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OutCheckClickClosure1(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // The state indexes follow the array order that onClick builds, and run's own args are
        // ignored.
        OutCheckClickListener.onClickAroundBody0(state[0] as OutCheckClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
