/*
 * Packs a reservation-return click into AspectJ around advice; run unpacks the stored state and
 * calls ReservationReturnClickListener.onClickBody.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

internal class ReservationReturnClickClosure(arg0: Array<Any>) : AroundClosure(arg0) {
    override fun run(arg: Array<Any>): Any? {
        val args = this.state
        ReservationReturnClickListener.onClickBody(args[0] as ReservationReturnClickListener, args[1] as View, args[2] as JoinPoint)
        return null
    }
}
