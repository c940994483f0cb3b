/*
 * Takes listener, view and join point from the state array, in that order, and passes them to
 * DismissProgressClickListener.onClickBody. The args passed to run are ignored, and it returns
 * null.
 */
package com.renbera.sz.module_car.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

public class DismissProgressClosure(args: Array<out Any?>) : AroundClosure(args) {
   override fun run(args: Array<Any?>): Any? {
      val closureState: Array<Any> = this.state
      val listener: Any = closureState[0]
      val view: View = closureState[1] as View
      val joinPoint: JoinPoint = closureState[2] as JoinPoint
      DismissProgressClickListener.Companion.onClickBody(listener as DismissProgressClickListener, view, joinPoint)
      return null
   }
}
