/*
 * Unpacks state exactly like AjcClosure1, passing slots 0 to 2 as listener, view and join point to
 * onClickAroundBody0 and returning null. The listener's onClick builds AjcClosure1, not this
 * class.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RapidOrderTimeActivitySetItemChildListener11AjcClosure2(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        RapidOrderTimeActivitySetItemChildListener11.onClickAroundBody0(
                this.state[0] as RapidOrderTimeActivitySetItemChildListener11,
                this.state[1] as View?,
                this.state[2] as JoinPoint?)
        return null
    }
}
