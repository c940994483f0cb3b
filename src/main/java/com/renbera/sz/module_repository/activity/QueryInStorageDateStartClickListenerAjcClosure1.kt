/*
 * Forwards a stored start-date click to QueryInStorageDateStartClickListener.onClick_aroundBody0,
 * reading state slots 0 to 2 as listener, view and join point; run ignores its argument and
 * returns null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryInStorageDateStartClickListenerAjcClosure1(`object`: Array<Any?>) : AroundClosure(`object`) {
    override fun run(`object`: Array<Any?>): Any? {
        QueryInStorageDateStartClickListener.onClick_aroundBody0(state[0] as QueryInStorageDateStartClickListener?,
                state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
