/*
 * Runs MoreWindowResetListener's click body for the click filter aspect. It unpacks listener, view
 * and join point in the order the listener packed them, and returns null because the body returns
 * nothing.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import java.text.ParseException
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MoreWindowResetClickClosure(state: Array<out Any>) : AroundClosure(state)
{
    @Throws(ParseException::class)
    override
    fun run(args: Array<out Any>): Any?
    {
        MoreWindowResetListener.onClickBody((this.state[0]) as MoreWindowResetListener, (this.state[1]) as View, (this.state[2]) as JoinPoint)
        return null
    }
}
