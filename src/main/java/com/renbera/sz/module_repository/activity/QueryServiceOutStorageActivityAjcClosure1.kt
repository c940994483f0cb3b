/*
 * Forwards a click that ClickFilterHook lets through to
 * QueryServiceOutStorageActivity.onClick_aroundBody0, casting activity, nullable view and nullable
 * join point out of state by position.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryServiceOutStorageActivityAjcClosure1(args: Array<Any?>) : AroundClosure(args) {
  override fun run(args: Array<Any?>): Any? {
    QueryServiceOutStorageActivity.onClick_aroundBody0(state[0] as QueryServiceOutStorageActivity, state[1] as View?, state[2] as JoinPoint?)
    return null
  }
}
