/*
 * Closure the hook proceeds into for the cancelFollowWeChat listener; run ignores its argument and
 * unpacks the constructor array (listener, view, join point) into onClick_aroundBody0.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RapidOrderTimeActivity_cancelFollowWeChat_1_AjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    override fun run(os: Array<Any?>): Any? {
        RapidOrderTimeActivity_cancelFollowWeChat_1.onClick_aroundBody0(state[0] as RapidOrderTimeActivity_cancelFollowWeChat_1, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
