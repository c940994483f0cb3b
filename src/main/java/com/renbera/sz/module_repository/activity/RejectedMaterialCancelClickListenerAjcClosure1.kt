/*
 * Runs RejectedMaterialCancelClickListener.onClick_aroundBody0 once ClickFilterHook proceeds. It
 * reads the listener, the nullable view and the join point from state in the order onClick packed
 * them.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RejectedMaterialCancelClickListenerAjcClosure1(itObj: Array<Any?>) : AroundClosure(itObj) {

    override fun run(itObj: Array<Any?>): Any? {
        val `ajc$this_call` = state[0] as RejectedMaterialCancelClickListener
        val `ajc$arg0` = state[1] as View?
        val `ajc$thisJoinPoint` = state[2] as JoinPoint
        RejectedMaterialCancelClickListener.onClick_aroundBody0(`ajc$this_call`, `ajc$arg0`, `ajc$thisJoinPoint`)
        return null
    }
}
