/*
 * Lets the click aspect proceed into ModelFilterConfirmClickListener.onClick, with the listener
 * and the nullable view taken from the constructor's array.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ModelFilterConfirmClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {
  override fun run(args: Array<Any?>): Any? {
    (state[0] as ModelFilterConfirmClickListener).onClick(state[1] as View?)
    return null
  }
}
