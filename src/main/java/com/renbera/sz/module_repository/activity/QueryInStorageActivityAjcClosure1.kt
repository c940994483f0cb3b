/*
 * Replays a captured QueryInStorageActivity click: run ignores its argument, passes state slots 0
 * to 2 as activity, view and join point to onClick_aroundBody0, and returns null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryInStorageActivityAjcClosure1(`object`: Array<Any?>) : AroundClosure(`object`) {
    override fun run(`object`: Array<Any?>): Any? {
        QueryInStorageActivity.onClick_aroundBody0(state[0] as QueryInStorageActivity?,
                state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
