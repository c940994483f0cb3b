/*
 * Runs QueryServiceOutStorageResetClickListener.onClick_aroundBody0 when ClickFilterHook proceeds,
 * casting state back to listener, view and join point.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import java.text.ParseException
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryServiceOutStorageResetClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {
  /**
   * ParseException is declared to match the body, so it can pass through.
   */
  @Throws(ParseException::class)
  override fun run(args: Array<Any?>): Any? {
    QueryServiceOutStorageResetClickListener.onClick_aroundBody0(state[0] as QueryServiceOutStorageResetClickListener, state[1] as View?, state[2] as JoinPoint?)
    return null
  }
}
