/*
 * Stores the listener, view and join point given at construction and, when run, casts them back,
 * calls InitView4ClickListener.onClickBody and returns null.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InitView4ClickClosure : AroundClosure {
    constructor(args: Array<Any?>) : super(args)

    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        InitView4ClickListener.onClickBody(state[0] as InitView4ClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
