/*
 * Runs UnfollowedWeChatQrClickListener's request when invoked. The listener, view and JoinPoint
 * come from state in the order onClick stored them, and null is returned.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class UnfollowedWeChatQrClickListenerAjcClosure1(
    args: Array<Any?>
) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        UnfollowedWeChatQrClickListener.onClick_aroundBody0(
            state[0] as UnfollowedWeChatQrClickListener,
            state[1] as View?,
            state[2] as JoinPoint
        )
        return null
    }
}
