/*
 * Lets the click aspect proceed into WashDetailAddPhoneClickListener.onClickBody, with the
 * arguments taken from the constructor's array.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * 调用 WashDetailAddPhoneClickListener.onClickBody 的 AroundClosure 子类
 */
class WashDetailAddPhoneClickListenerClosure(args: Array<out Any?>) : AroundClosure(args) {
    override fun run(args: Array<out Any>?): Any? {
        val methodArgs = this.state
        // The run parameter is ignored, and indexes 0, 1 and 2 must hold the listener, the view
        // and the join point.
        WashDetailAddPhoneClickListener.onClickBody(methodArgs[0] as WashDetailAddPhoneClickListener,methodArgs[1] as View?,methodArgs[2] as JoinPoint)
        return null
    }
}
