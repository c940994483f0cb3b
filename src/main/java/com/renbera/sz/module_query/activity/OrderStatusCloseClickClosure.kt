/*
 * Lets the click filter aspect run OrderStatusCloseListener.onClickBody. It casts the three state
 * entries in the order that listener's onClick packs them.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderStatusCloseClickClosure(state: Array<out Any>) : AroundClosure(state)
{
    override
    fun run(args: Array<out Any>): Any?
    {
        OrderStatusCloseListener.onClickBody((this.state[0]) as OrderStatusCloseListener, (this.state[1]) as View, (this.state[2]) as JoinPoint)
        return null
    }
}
