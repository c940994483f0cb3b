package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Runs the status-change click body of the quick order. It reads state as listener, view, join point.
 */
class NotifySettingClickClosure(arr: Array<Any?>) : AroundClosure(arr) {

    override fun run(args: Array<Any>): Any? {
        NotifySettingClickListener.onClick_aroundBody0(state[0] as NotifySettingClickListener, state[1] as View?,
                state[2] as JoinPoint)
        return null
    }
}
