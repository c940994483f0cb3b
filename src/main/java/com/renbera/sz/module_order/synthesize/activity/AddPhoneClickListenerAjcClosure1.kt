/*
 * Lets the click filter aspect run AddPhoneClickListener's body. run ignores args and unpacks the
 * listener, view and join point stored at construction.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AddPhoneClickListenerAjcClosure1 constructor(parameters: Array<Any?>) : AroundClosure(parameters) {
    override fun run(args: Array<Any?>): Any? {
        AddPhoneClickListener.onClick_aroundBody0((state[0] as AddPhoneClickListener), (state[1] as View), (state[2] as JoinPoint))
        return null
    }
}
