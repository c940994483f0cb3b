/*
 * Holds a QueryOutStorageBackClickListener, the clicked view and a join point, and when run passes
 * them by position to that listener's onClick_aroundBody0, returning null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryOutStorageBackClickListenerAjcClosure1(state: Array<Any?>) : AroundClosure(state) {

   override fun run(args: Array<Any?>?) :Any?{
        val closureState = this.state
        QueryOutStorageBackClickListener.onClick_aroundBody0(closureState[0] as QueryOutStorageBackClickListener,closureState[1] as View, closureState[2] as JoinPoint)
        return  null
    }
}
