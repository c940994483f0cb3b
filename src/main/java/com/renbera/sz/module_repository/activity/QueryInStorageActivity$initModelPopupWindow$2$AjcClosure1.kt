package com.renbera.sz.module_repository.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class `QueryInStorageActivity$initModelPopupWindow$2$AjcClosure1`(`object`: Array<Any?>) : AroundClosure(`object`) {
    override fun run(`object`: Array<Any?>): Any? {
        val state = this.state
        // The state must hold target, view and join point at 0, 1 and 2, or these casts fail.
        `QueryInStorageActivity$initModelPopupWindow$2`.onClick_aroundBody0(state[0] as `QueryInStorageActivity$initModelPopupWindow$2`?,
                state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
