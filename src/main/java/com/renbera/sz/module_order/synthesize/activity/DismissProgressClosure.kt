package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

internal class DismissProgressClosure(
    args: Array<Any>
) : AroundClosure(args) {

    /**
     * 取消弹框点击监听类
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun run(args: Array<out Any>): Any? {
        // Reads back listener, view and join point in the order WorkDeleteDismissProgressClickListener packs
        // them. Any other order fails the casts.
        WorkDeleteDismissProgressClickListener.onClickBody(state[0] as WorkDeleteDismissProgressClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
