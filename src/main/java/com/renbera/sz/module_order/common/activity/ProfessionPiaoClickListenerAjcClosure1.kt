/*
 * An around closure that, when run, calls onClick on the stored ProfessionPiaoClickListener with
 * the stored view.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ProfessionPiaoClickListenerAjcClosure1(os: Array<Any>) : AroundClosure(os) {
  override fun run(os: Array<Any?>): Any? {
    (state[0] as ProfessionPiaoClickListener).onClick(state[1] as View)
    return null
  }
}
