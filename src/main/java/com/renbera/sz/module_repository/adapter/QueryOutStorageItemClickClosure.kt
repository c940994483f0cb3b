/*
 * Keeps the listener, the view and the join point in its state array so that ClickFilterHook can
 * run QueryOutStorageItemClickListener.onClick_aroundBody0 with them; run ignores its argument and
 * returns null.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

// AspectJ around-closure that runs the click body of QueryOutStorageItemClickListener
class QueryOutStorageItemClickClosure(arrayOfObject: Array<Any>) : AroundClosure(arrayOfObject) {

    override fun run(os: Array<Any>): Any? {
        QueryOutStorageItemClickListener.onClick_aroundBody0(state[0] as QueryOutStorageItemClickListener, state[1
        ] as View, state[2] as JoinPoint)
        return null
    }
}
