/*
 * Unpacks the stored listener, view and join point from state, in that order, and runs
 * MaleClickListener's click body, returning null.
 */
package com.renbera.sz.module_car.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MaleClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        MaleClickListener.onClickBody(state[0] as MaleClickListener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
