/*
 * Holds the select-car click's listener, view and join point, and on run passes that stored state
 * to SelectCarClickListener.onClickBody.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SelectCarClickClosure : AroundClosure {
    constructor(args: Array<Any?>) : super(args)

    override fun run(args: Array<Any?>?): Any? {
        SelectCarClickListener.onClickBody(state[0] as SelectCarClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
