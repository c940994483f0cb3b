package com.renbera.sz.module_order.wash.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PhoneMissingClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        // Casts slots in the order onClick stores them.
        PhoneMissingClickListener.onClickAroundBody0(state[0] as PhoneMissingClickListener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
