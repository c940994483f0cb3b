/*
 * Runs the advice body of StartWorkClickListener with the listener, view and join point stored in
 * its state when the join point proceeds.
 */
package com.renbera.sz.module_construction.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class StartWorkClickClosure (state: Array<out Any?>) : AroundClosure(state) {
    override fun run(os: Array<out Any?>): Any? {
        StartWorkClickListener.`onClickAroundBody$advice`(this.state[0] as StartWorkClickListener, this.state[1] as View?, this.state[2] as JoinPoint)
        return null
    }
}
