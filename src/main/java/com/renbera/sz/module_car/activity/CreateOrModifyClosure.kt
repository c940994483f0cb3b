/*
 * Keeps the state captured by CreateOrModifyClickListener.onClick and, when run, turns it into a
 * call to onClickAroundBody0.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

public class CreateOrModifyClosure : AroundClosure {
    public override fun run(os: Array<Any?>?): Any? {
        // run ignores its argument; the values come from the array passed to the constructor and
        // stored as state.
        val selectListenerThis = state[0] as CreateOrModifyClickListener
        val view = state[1] as View
        val selectListenerJoinPoint = state[2] as JoinPoint?
        CreateOrModifyClickListener.onClickAroundBody0(selectListenerThis, view, selectListenerJoinPoint)
        // Always null, since the wrapped click body returns nothing.
        return null
    }

    constructor(os: Array<Any?>?) : super(os)
}
