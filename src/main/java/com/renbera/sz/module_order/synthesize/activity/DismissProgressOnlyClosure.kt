/*
 * When ClickFilterHook invokes run, it casts state back to listener, view and join point, in the
 * order DismissProgressOnlyClickListener packs them, and calls onClickBody.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

internal class DismissProgressOnlyClosure(
    args: Array<Any>
) : AroundClosure(args) {

    /**
     * 只消失弹框点击事件
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun run(args: Array<out Any>): Any? {
        DismissProgressOnlyClickListener.onClickBody(state[0] as DismissProgressOnlyClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
