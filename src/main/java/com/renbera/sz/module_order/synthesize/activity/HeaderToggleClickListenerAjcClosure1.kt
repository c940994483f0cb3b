/*
 * Runs HeaderToggleClickListener.onClickBody with the listener, view and join point kept in state
 * slots 0, 1 and 2, then returns null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class HeaderToggleClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        HeaderToggleClickListener.onClickBody(this.state[0] as HeaderToggleClickListener, this.state[1] as View, this.state[2] as JoinPoint)
        return null
    }
}
