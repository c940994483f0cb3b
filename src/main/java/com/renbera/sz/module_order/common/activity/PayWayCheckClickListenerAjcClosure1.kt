/*
 * An around closure that replays a PayWayCheckClickListener click from the state it was built
 * with.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PayWayCheckClickListenerAjcClosure1(os: Array<Any>) : AroundClosure(os) {
  override fun run(os: Array<Any?>): Any? {
    // This uses the inherited state, not os. The casts expect onClick to pack the listener, the
    // view and the join point in that order.
    PayWayCheckClickListener.onClick_aroundBody0(
            state[0] as PayWayCheckClickListener,
            state[1] as View,
            state[2] as JoinPoint
    )
    return null
  }
}
