/*
 * Runs the dismiss-only click body when ClickFilterHook proceeds; run ignores its argument and
 * unpacks the listener, view and join point captured in state.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderTimeActivityCheckServiceRecordStatusSuccess3AjcClosure1(args: Array<Any?>) : AroundClosure(args) {



    override fun run(args: Array<Any?>): Any? {
        OrderTimeActivityCheckServiceRecordStatusSuccess3.onClickBody(state[0] as OrderTimeActivityCheckServiceRecordStatusSuccess3, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
