/*
 * An around closure that replays a NoPiaoClickListener click from the state captured when the
 * closure was built.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class NoPiaoClickListenerAjcClosure1(os: Array<Any>) : AroundClosure(os) {
  override fun run(os: Array<Any?>): Any? {
    // This reads the inherited state, not the os argument. Indices 0 to 2 follow the listener,
    // view, join point order that onClick packs.
    NoPiaoClickListener.onClick_aroundBody0(
            state[0] as NoPiaoClickListener,
            state[1] as View,
            state[2] as JoinPoint
    )
    return null
  }
}
