/*
 * Holds the listener, view and join point captured in onClick; run replays them into the body that
 * finishes the activity.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InitViewBackClosure(os: Array<Any?>) : AroundClosure(os) {
  override fun run(args: Array<Any?>): Any? {
    InitViewBackListener.onClick_aroundBody0((state[0] as InitViewBackListener), (state[1] as View), (state[2] as JoinPoint))
    return null
  }
}
