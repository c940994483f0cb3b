/*
 * Restores the listener, view and join point from state in the order PopupOpenClickListener stored
 * them, runs its click body and returns null.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PopupOpenClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        val listener = this.state[0] as PopupOpenClickListener
        val it = this.state[1] as View?
        PopupOpenClickListener.onClickAroundBody0(listener, it, this.state[2] as JoinPoint)
        return null
    }
}
