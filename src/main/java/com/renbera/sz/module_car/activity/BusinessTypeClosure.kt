/*
 * Holds the state captured in BusinessTypeClickListener.onClick and, when run, replays it as a
 * call to onClickAroundBody0.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

public class BusinessTypeClosure : AroundClosure {
    public override fun run(os: Array<Any?>?): Any? {
        // run reads the constructor's array from state, not its own argument, so the casts depend
        // on the order onClick built it in.
        val selectListenerThis = state[0] as BusinessTypeClickListener
        val view = state[1] as View
        val selectListenerJoinPoint = state[2] as JoinPoint?
        BusinessTypeClickListener.onClickAroundBody0(selectListenerThis, view, selectListenerJoinPoint)
        // Always null, matching the void click body.
        return null
    }

    constructor(os: Array<Any?>?) : super(os)
}
