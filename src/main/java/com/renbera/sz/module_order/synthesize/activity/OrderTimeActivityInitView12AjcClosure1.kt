/*
 * Invoked when ClickFilterHook proceeds; run ignores its argument and calls onClickBody with the
 * listener, view and join point held in state.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class OrderTimeActivityInitView12AjcClosure1(args: Array<Any?>) : AroundClosure(args) {



    override fun run(args: Array<Any?>): Any? {
        OrderTimeActivityInitView12.onClickBody(state[0] as OrderTimeActivityInitView12, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
