package com.renbera.sz.module_query.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Forwards the packed listener, view and join point to OrderTypeWindowHideListener's body. The
 * casts follow the packing order.
 */
class OrderTypeCloseClickClosure(state: Array<out Any?>) : AroundClosure(state)
{
    override
    fun run(args: Array<out Any>): Any?
    {
        OrderTypeWindowHideListener.onClickAroundBody0((this.state[0]) as OrderTypeWindowHideListener, (this.state[1]) as View?, (this.state[2]) as JoinPoint)
        return null
    }
}
