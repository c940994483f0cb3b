/*
 * Forwards a stored reset click to QueryInStorageResetClickListener.onClick_aroundBody0 from state
 * slots 0 to 2. run declares ParseException, so an exception raised by the body passes on to the
 * caller of run.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

import java.text.ParseException

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryInStorageResetClickListenerAjcClosure1(`object`: Array<Any?>) : AroundClosure(`object`) {
    @Throws(ParseException::class)
    override fun run(`object`: Array<Any?>): Any? {
        QueryInStorageResetClickListener.onClick_aroundBody0(state[0] as QueryInStorageResetClickListener?,
                state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
