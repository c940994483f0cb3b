/*
 * Lets the click filter aspect run UnbindWeChatConfirmClickListener's body. It unpacks the
 * listener, view and join point from state in the order onClick stored them.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class UnbindWeChatConfirmClickListenerAjcClosure1 constructor(parameters: Array<Any?>) : AroundClosure(parameters) {
    override fun run(args: Array<Any?>): Any? {
        UnbindWeChatConfirmClickListener.onClick_aroundBody0((state[0] as UnbindWeChatConfirmClickListener), (state[1] as View), (state[2] as JoinPoint))
        return null
    }
}
