/*
 * Keeps the submit click's listener, view and join point; run ignores its own args and forwards
 * the stored state to VinSubmitClickListener.onClickBody.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class VinSubmitClickClosure : AroundClosure {
    constructor(args: Array<Any?>) : super(args)

    override fun run(args: Array<Any?>?): Any? {
        VinSubmitClickListener.onClickBody(state[0] as VinSubmitClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
