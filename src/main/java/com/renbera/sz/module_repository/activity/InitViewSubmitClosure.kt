package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InitViewSubmitClosure(os: Array<Any?>) : AroundClosure(os) {
  override fun run(args: Array<Any?>): Any? {
    // Runs on proceed; state holds the listener, view and join point in the order onClick builds.
    InitViewSubmitListener.onClick_aroundBody0((state[0] as InitViewSubmitListener), (state[1] as View), (state[2] as JoinPoint))
    return null
  }
}
