/*
 * Runs WeChatQrClickListener's body once ClickFilterHook proceeds, taking listener, view and join
 * point from state by index and ignoring passedArgs.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WeChatQrClosure(args: Array<Any?>) : AroundClosure(args) {

    // Runs the click body once ClickFilterHook proceeds.
    override fun run(passedArgs: Array<out Any>?): Any? {
        val stateArgs = state as Array<*>
        val listener = stateArgs[0] as WeChatQrClickListener
        val view = stateArgs[1] as View?
        val point = stateArgs[2] as JoinPoint
        WeChatQrClickListener.onClick_aroundBody0(listener, view, point)
        // The request call's outcome is not passed back; run always returns null.
        return null
    }

}
