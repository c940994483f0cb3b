package com.renbera.sz.module_repository.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class `QueryInStorageActivity$initModelPopupWindow$4$AjcClosure1`(`object`: Array<Any?>) : AroundClosure(`object`) {
    override fun run(`object`: Array<Any?>): Any? {
        val state = this.state
        // The state order must be target, view, join point, matching what onClick packs.
        `QueryInStorageActivity$initModelPopupWindow$4`.onClick_aroundBody0(state[0] as `QueryInStorageActivity$initModelPopupWindow$4`?,
                state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
