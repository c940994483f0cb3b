/*
 * Holds the array packed by InitViewBackOnClick.onClick and runs the back action from it once the
 * hook proceeds.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InitViewBackOnClickAjcClosure1(link: Array<Any?>) : AroundClosure(link) {
    override fun run(link: Array<Any?>): Any? {
        // Reads the array stored at construction, not the run argument.
        InitViewBackOnClick.onClickAroundBody0(state[0] as InitViewBackOnClick, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
