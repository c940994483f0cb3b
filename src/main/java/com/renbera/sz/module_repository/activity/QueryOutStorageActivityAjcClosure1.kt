/*
 * Lets AspectJ around-advice resume an activity click: run unpacks the captured activity, view and
 * join point, then calls the handler body.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryOutStorageActivityAjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    override fun run(os: Array<Any?>): Any? {
        // Reads state, the array given to the constructor, rather than os.
        val target = state[0] as QueryOutStorageActivity
        val view = state[1] as View?
        val point = state[2] as JoinPoint
        QueryOutStorageActivity.onClick_aroundBody0(target, view, point)
        return null
    }
}
