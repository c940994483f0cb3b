/*
 * Runs the settle click body when ClickFilterHook proceeds; run ignores its argument and unpacks
 * state in the listener, view, join point order that onClick used.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderTimeActivityCheckServiceRecordStatusSuccess2AjcClosure1(args: Array<Any?>) : AroundClosure(args) {



    override fun run(args: Array<Any?>): Any? {
        OrderTimeActivityCheckServiceRecordStatusSuccess2.onClickBody(state[0] as OrderTimeActivityCheckServiceRecordStatusSuccess2, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
