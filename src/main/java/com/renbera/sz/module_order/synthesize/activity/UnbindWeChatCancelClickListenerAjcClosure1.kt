/*
 * Lets the click filter aspect run UnbindWeChatCancelClickListener's body. It passes on the
 * listener, view and join point it stored, in that index order, and returns null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class UnbindWeChatCancelClickListenerAjcClosure1 constructor(parameters: Array<Any?>) : AroundClosure(parameters) {
    override fun run(args: Array<Any?>): Any? {
        UnbindWeChatCancelClickListener.onClick_aroundBody0((state[0] as UnbindWeChatCancelClickListener), (state[1] as View), (state[2] as JoinPoint))
        return null
    }
}
