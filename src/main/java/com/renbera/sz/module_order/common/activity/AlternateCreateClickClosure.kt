/*
 * Holds a CreateCustomerClickListener, its clicked View and a JoinPoint in state, in that order;
 * run casts them back, calls onClickAroundBody and returns null.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AlternateCreateClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        CreateCustomerClickListener.onClickAroundBody(state[0] as CreateCustomerClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
