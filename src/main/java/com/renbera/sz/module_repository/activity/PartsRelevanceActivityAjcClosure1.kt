package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PartsRelevanceActivityAjcClosure1(os: Array<Any?>) : AroundClosure(os) {
  override fun run(args: Array<Any?>): Any? {
    // State must hold activity, view and join point in exactly this order; returns nothing.
    PartsRelevanceActivity.onClick_aroundBody0((state[0] as PartsRelevanceActivity), (state[1] as View), (state[2] as JoinPoint))
    return null
  }
}
