/*
 * Lets around advice run the create-customer click body: run casts state entries 0, 1 and 2 back
 * to listener, View and JoinPoint and calls onClickAroundBody.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CreateCustomerClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        CreateCustomerClickListener.onClickAroundBody(state[0] as CreateCustomerClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
