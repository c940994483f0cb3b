/*
 * Runs QueryServiceOutStorageDateEndClickListener.onClick_aroundBody0 once ClickFilterHook
 * proceeds, unpacking listener, nullable view and join point from state by position.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryServiceOutStorageDateEndClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {
  override fun run(args: Array<Any?>): Any? {
    QueryServiceOutStorageDateEndClickListener.onClick_aroundBody0(state[0] as QueryServiceOutStorageDateEndClickListener, state[1] as View?, state[2] as JoinPoint?)
    return null
  }
}
