/*
 * Runs QueryServiceOutStorageAdvisersClickListener.onClick_aroundBody0 once ClickFilterHook
 * proceeds, casting state back by position; the view and join point may be null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryServiceOutStorageAdvisersClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {
  override fun run(args: Array<Any?>): Any? {
    QueryServiceOutStorageAdvisersClickListener.onClick_aroundBody0(state[0] as QueryServiceOutStorageAdvisersClickListener, state[1] as View?, state[2] as JoinPoint?)
    return null
  }
}
