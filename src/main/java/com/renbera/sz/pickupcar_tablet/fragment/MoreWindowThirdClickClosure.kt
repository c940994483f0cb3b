/*
 * Holds a deferred click for MoreWindowThirdClickListener. run takes the listener, view and join
 * point out of the closure state, calls that listener's onClickBody and returns null.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

public class MoreWindowThirdClickClosure(values: Array<Any?>) :
        AroundClosure(values) {
    public override fun run(args: Array<Any?>): Any? {
        val aroundState = state
        val listener = aroundState[0] as MoreWindowThirdClickListener
        val view = aroundState[1] as View?
        MoreWindowThirdClickListener.onClickBody(listener, view, aroundState[2] as JoinPoint?)
        return null
    }
}
