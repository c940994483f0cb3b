/*
 * Forwards a stored documents click to QueryInStorageDocumentsClickListener.onClick_aroundBody0
 * using state slots 0 to 2 as listener, view and join point; run ignores its argument and returns
 * null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryInStorageDocumentsClickListenerAjcClosure1(`object`: Array<Any?>) : AroundClosure(`object`) {
    override fun run(`object`: Array<Any?>): Any? {
        QueryInStorageDocumentsClickListener.onClick_aroundBody0(state[0] as QueryInStorageDocumentsClickListener?,
                state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
