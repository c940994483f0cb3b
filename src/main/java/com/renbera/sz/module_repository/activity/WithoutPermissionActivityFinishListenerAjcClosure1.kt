/*
 * Runs the deferred click. run ignores its args, casts state entries 0 to 2 in the order onClick
 * stored them, calls handleClick and returns null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WithoutPermissionActivityFinishListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        WithoutPermissionActivityFinishListener.handleClick(state[0] as WithoutPermissionActivityFinishListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
