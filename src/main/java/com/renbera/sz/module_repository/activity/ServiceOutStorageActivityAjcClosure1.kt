/*
 * Lets AspectJ advice go ahead with a click: run unpacks the stored activity, view and join point
 * and calls the original onClick body.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ServiceOutStorageActivityAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        // Reads the state given to the constructor, not run's args; a wrong type at any index
        // makes the cast throw.
        val `ajc$this_call` = state[0] as ServiceOutStorageActivity
        val `ajc$arg0` = state[1] as View?
        val `ajc$thisJoinPoint` = state[2] as JoinPoint
        ServiceOutStorageActivity.onClick_aroundBody0(`ajc$this_call`, `ajc$arg0`, `ajc$thisJoinPoint`)
        return null
    }
}
