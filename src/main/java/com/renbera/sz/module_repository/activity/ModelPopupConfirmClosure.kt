package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ModelPopupConfirmClosure(os: Array<Any?>) : AroundClosure(os) {
  override fun run(args: Array<Any?>): Any? {
    // Called when the advice proceeds; indexes follow the array built in
    // ModelPopupConfirmListener.onClick.
    ModelPopupConfirmListener.onClick_aroundBody0((state[0] as ModelPopupConfirmListener), (state[1] as View), (state[2] as JoinPoint))
    return null
  }
}
