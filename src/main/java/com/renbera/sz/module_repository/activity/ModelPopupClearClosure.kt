package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ModelPopupClearClosure(os: Array<Any?>) : AroundClosure(os) {
  override fun run(args: Array<Any?>): Any? {
    // Runs when the advice proceeds; the state order must match the array built in onClick.
    ModelPopupClearListener.onClick_aroundBody0((state[0] as ModelPopupClearListener), (state[1] as View), (state[2] as JoinPoint))
    return null
  }
}
