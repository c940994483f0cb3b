/*
 * Carries the delete-addition click through ClickFilterHook; run casts state back to listener,
 * view and join point in the order they were packed and calls onClickBody.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * 配件附加费点击事件
 */
internal class DeleteAdditionClosure(
    args: Array<Any>
) : AroundClosure(args) {

    /**
     * 删除附加费点击监听类
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun run(args: Array<out Any>): Any? {
        DeleteAdditionClickListener.onClickBody(state[0] as DeleteAdditionClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
