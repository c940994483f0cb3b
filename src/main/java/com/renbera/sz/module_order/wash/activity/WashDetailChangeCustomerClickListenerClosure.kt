/*
 * Unpacks the listener, view and join point stored by
 * WashDetailChangeCustomerClickListener.onClick and runs its click body; the os argument is not
 * read, and null is returned.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WashDetailChangeCustomerClickListenerClosure(e: Array<Any?>) : AroundClosure(e) {

    override fun run(os: Array<Any?>?): Any? {
        WashDetailChangeCustomerClickListener.onClick_aroundBody0(state[0] as WashDetailChangeCustomerClickListener, state[1] as View?,
            state[2] as JoinPoint?)
        return null
    }
}
