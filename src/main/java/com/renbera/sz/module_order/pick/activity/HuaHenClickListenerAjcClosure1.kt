/*
 * Replays HuaHenClickListener's click body from stored state, in onClick's order: listener, view,
 * join point. The args given to run are ignored and null is returned.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class HuaHenClickListenerAjcClosure1(args: Array<Any>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        HuaHenClickListener.onClick_aroundBody0(
            state[0] as HuaHenClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
