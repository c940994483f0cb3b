/*
 * Lets AspectJ around-advice resume a popup click: run unpacks the captured listener, view and
 * join point, then calls the listener's handler body.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryOutStorageActivityInitModelPopupWindow6AjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    override fun run(os: Array<Any?>): Any? {
        val target = state[0] as ModelPopupClickListener
        // This cast is to non-null View, so a null view throws here.
        val view = state[1] as View
        val point = state[2] as JoinPoint
        ModelPopupClickListener.onClick_aroundBody0(target, view, point)
        return null
    }
}
