/*
 * Around-closure that calls the WeChat QR listener's click body with the state saved in onClick.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WeChatQrClickClosure(arr: Array<Any?>) : AroundClosure(arr) {

    override fun run(args: Array<Any>): Any? {
        // The state order is listener, view, join point.
        WeChatQrClickListener.onClick_aroundBody0(state[0] as WeChatQrClickListener, state[1] as View?,
                state[2] as JoinPoint)
        return null
    }
}
