/*
 * Lets the click aspect proceed into WashDetailUnbindClickListener.onClickBody, which opens the
 * unbind confirmation, using the constructor's array as its arguments.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * 调用 WashDetailUnbindClickListener.onClickBody 的 AroundClosure 子类
 */
class WashDetailUnbindClickListenerClosure(args: Array<out Any?>) : AroundClosure(args) {
    override fun run(args: Array<out Any>?): Any? {
        val methodArgs = this.state
        // The index order of listener, view and join point matches the arrayOf in onClick.
        WashDetailUnbindClickListener.onClickBody(methodArgs[0] as WashDetailUnbindClickListener,methodArgs[1] as View?,methodArgs[2] as JoinPoint)
        return null
    }
}
