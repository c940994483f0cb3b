package com.renbera.sz.module_query.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Unpacks the listener, view and join point and forwards them to the confirm-time body. The indexes
 * must match the listener's arrayOf order.
 */
class MoreWindowConfirmTimeClickClosure(state: Array<out Any>) : AroundClosure(state)
{
    override
    fun run(args: Array<out Any>): Any?
    {
        MoreWindowConfirmTimeListener.onClickBody((this.state[0]) as MoreWindowConfirmTimeListener, (this.state[1]) as View, (this.state[2]) as JoinPoint)
        return null
    }
}
