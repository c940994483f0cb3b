/*
 * Holds the listener, clicked view and join point so ClickFilterHook can later run the
 * company-type click body.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CompanyTypeClickClosure : AroundClosure {
    constructor(args: Array<Any?>) : super(args)

    override fun run(args: Array<Any?>?): Any? {
        // The values come from the constructor's array through state; the args passed to run are
        // ignored.
        CompanyTypeClickListener.onClickBody(state[0] as CompanyTypeClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
