/*
 * Forwards a stored end-date click to QueryInStorageDateEndClickListener.onClick_aroundBody0 from
 * state slots 0 to 2 in listener, view, join point order; run returns null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryInStorageDateEndClickListenerAjcClosure1(`object`: Array<Any?>) : AroundClosure(`object`) {
    override fun run(`object`: Array<Any?>): Any? {
        QueryInStorageDateEndClickListener.onClick_aroundBody0(state[0] as QueryInStorageDateEndClickListener?,
                state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
