/*
 * Around-advice closure for MealDeleteDismissProgressClickListener. It ignores the os argument and
 * reads the state captured at construction: slot 0 listener, 1 view, 2 join point. A different
 * slot order fails with ClassCastException.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MealDeleteDismissProgressClickListenerAjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    override fun run(os: Array<Any?>): Any? {
        val joinPoint = this.state[2] as JoinPoint
        val myView = this.state[1] as View
        val my = this.state[0] as MealDeleteDismissProgressClickListener
        MealDeleteDismissProgressClickListener.onClickAroundBody0(my, myView, joinPoint)
        return null
    }
}
