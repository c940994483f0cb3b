/*
 * Forwards a stored out-storage end-date click to QueryOutStorageDateEndClickListener.onClickBody,
 * reading listener, view and join point from state slots 0 to 2; only the view slot may be null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryOutStorageDateEndClickListenerAjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    override fun run(os: Array<Any?>): Any? {
        val target = state[0] as QueryOutStorageDateEndClickListener
        val view = state[1] as View?
        val point = state[2] as JoinPoint
        QueryOutStorageDateEndClickListener.onClickBody(target, view, point)
        return null
    }
}
