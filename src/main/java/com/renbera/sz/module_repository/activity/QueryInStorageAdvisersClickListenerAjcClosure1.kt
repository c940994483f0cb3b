/*
 * Forwards a stored advisers click to QueryInStorageAdvisersClickListener.onClick_aroundBody0,
 * casting state slots 0 to 2 to listener, view and join point; run ignores its argument and
 * returns null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryInStorageAdvisersClickListenerAjcClosure1(`object`: Array<Any?>) : AroundClosure(`object`) {
    override fun run(`object`: Array<Any?>): Any? {
        QueryInStorageAdvisersClickListener.onClick_aroundBody0(state[0] as QueryInStorageAdvisersClickListener?,
                state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
