/*
 * Holds one ClearFilterFallbackListener click as an AspectJ around-closure, so the click aspect
 * can run the listener's body later.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ClearFilterFallbackClosure(parameters: Array<Any>) : AroundClosure(parameters) {

    override fun run(args: Array<Any>): Any? {
        val arrayOfObject = this.state
        // The state must stay in the order listener, view, join point, as built in onClick; the
        // args parameter is ignored.
        ClearFilterFallbackListener.onClickBody(arrayOfObject[0] as ClearFilterFallbackListener, arrayOfObject[1] as View, arrayOfObject[2] as JoinPoint)
        return null
    }

}
