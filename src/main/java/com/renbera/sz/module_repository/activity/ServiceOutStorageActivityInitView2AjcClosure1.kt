/*
 * Uses the same pattern for a finish listener's click: run rebuilds the call from the stored state
 * array and calls handleClick, returning null as the advice result.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ServiceOutStorageActivityInitView2AjcClosure1(itObj: Array<Any?>) : AroundClosure(itObj) {

    override fun run(itObj: Array<Any?>): Any? {
        val `ajc$this_call` = state[0] as ServiceOutStorageActivityFinishListener
        // This cast is non-null, so a null view in state[1] makes run throw before handleClick is
        // reached.
        val `ajc$arg0` = state[1] as View
        val `ajc$thisJoinPoint` = state[2] as JoinPoint
        ServiceOutStorageActivityFinishListener.handleClick(`ajc$this_call`, `ajc$arg0`, `ajc$thisJoinPoint`)
        return null
    }
}
