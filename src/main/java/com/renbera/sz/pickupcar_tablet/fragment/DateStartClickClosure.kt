/*
 * Holds a deferred date-start click. When the aspect proceeds, run takes the listener, view and
 * join point out of the state array, calls onClickBody and returns null.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

public class DateStartClickClosure(values: Array<Any?>) :
        AroundClosure(values) {
    public override fun run(args: Array<Any?>): Any? {
        val aroundState = state
        val listener = aroundState[0] as DateStartClickListener
        val view = aroundState[1] as View?
        DateStartClickListener.onClickBody(listener, view, aroundState[2] as JoinPoint?)
        return null
    }
}
