/*
 * Runs QueryOutStorageResetClickListener.onClickBody when the ClickFilterHook aspect proceeds,
 * casting the packed state back to listener, view and join point by position.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import java.text.ParseException
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryOutStorageResetClickListenerAjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    /**
     * Declares ParseException because onClickBody does, letting it pass through to the aspect.
     */
    @Throws(ParseException::class)
    override fun run(os: Array<Any?>): Any? {
        val target = state[0] as QueryOutStorageResetClickListener
        val view = state[1] as View?
        val point = state[2] as JoinPoint
        QueryOutStorageResetClickListener.onClickBody(target, view, point)
        return null
    }
}
