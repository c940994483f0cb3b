/*
 * Keeps the listener, the view and the join point in its state array so that ClickFilterHook can
 * run QueryRepoCheckItemClickListener.onClick_aroundBody0 with them; run ignores its argument and
 * returns null.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

// AspectJ around-closure that runs the click body of QueryRepoCheckItemClickListener
class QueryRepoCheckItemClickClosure(arrayOfObject: Array<Any>) : AroundClosure(arrayOfObject) {

    override fun run(os: Array<Any>): Any? {
        QueryRepoCheckItemClickListener.onClick_aroundBody0(state[0] as QueryRepoCheckItemClickListener, state[1
        ] as View, state[2] as JoinPoint)
        return null
    }
}
