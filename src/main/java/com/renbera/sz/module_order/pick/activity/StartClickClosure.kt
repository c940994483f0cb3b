package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.runtime.internal.AroundClosure

class StartClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        val `state` = this.state
        // Slots hold listener, view and join point; the listener handles the click itself, and the
        // view slot must be non-null.
        (state[0] as StartClickListener).onClick(state[1] as View)
        return null
    }
}
