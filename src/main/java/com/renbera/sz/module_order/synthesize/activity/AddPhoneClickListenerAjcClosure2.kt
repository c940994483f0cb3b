/*
 * Runs AddPhoneClickListener's body the same way AddPhoneClickListenerAjcClosure1 does. It reads
 * the listener, view and join point from state by index and ignores args.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AddPhoneClickListenerAjcClosure2 constructor(parameters: Array<Any?>) : AroundClosure(parameters) {
    override fun run(args: Array<Any?>): Any? {
        AddPhoneClickListener.onClick_aroundBody0((state[0] as AddPhoneClickListener), (state[1] as View), (state[2] as JoinPoint))
        return null
    }
}
