/*
 * An around closure that runs PayActivity.onClick_aroundBody0 with the activity, view and join
 * point stored in its state.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import java.text.ParseException

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PayActivityAjcClosure1(os: Array<Any>) : AroundClosure(os) {
  /**
   * ParseException is declared so that callers on the Java side may catch it from run.
   */
  @Throws(ParseException::class)
  override fun run(os: Array<Any?>): Any? {
    PayActivity.onClick_aroundBody0(
            state[0] as PayActivity,
            state[1] as View,
            state[2] as JoinPoint
    )
    return null
  }
}
