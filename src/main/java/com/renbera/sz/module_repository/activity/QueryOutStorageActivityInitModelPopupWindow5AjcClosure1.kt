package com.renbera.sz.module_repository.activity

import android.view.View
import java.text.ParseException
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class `QueryOutStorageActivity$initModelPopupWindow$5$AjcClosure1`(os: Array<Any?>) : AroundClosure(os) {
    /**
     * Declared because onClickBody declares ParseException, which passes through to the aspect
     * unchanged.
     */
    @Throws(ParseException::class)
    override fun run(os: Array<Any?>): Any? {
        val state = this.state
        // Casts rely on onClick packing this, view and point in exactly that order.
        val target = state[0] as `QueryOutStorageActivity$initModelPopupWindow$5`
        val view = state[1] as View?
        val point = state[2] as JoinPoint
        `QueryOutStorageActivity$initModelPopupWindow$5`.onClickBody(target, view, point)
        return null
    }
}
