/*
 * Bridges the click filter aspect to OrderStatusAllListener.onClickBody. It casts the state back
 * as listener, view and join point and ignores the run arguments.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderStatusAllClickClosure(state: Array<out Any>) : AroundClosure(state)
{
    override
    fun run(args: Array<out Any>): Any?
    {
        OrderStatusAllListener.onClickBody((this.state[0]) as OrderStatusAllListener, (this.state[1]) as View, (this.state[2]) as JoinPoint)
        return null
    }
}
