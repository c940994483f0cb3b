package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Runs the model filter popup's click body once ClickFilterHook lets the click through.
 */
class QueryRepoCheckActivityInitModelPopupWindow6AjcClosure1(os: Array<Any?>) : AroundClosure(os) {

    /**
     * Unpacks state in the order onClick packed it: the listener, the view, then the join point.
     */
    override fun run(os: Array<Any?>): Any? {
        QueryRepoCheckActivityInitModelPopupWindow6.onClick_aroundBody0(state[0] as QueryRepoCheckActivityInitModelPopupWindow6, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
