/*
 * Runs one intercepted click for CarEditCarClickListener by unpacking the listener, view and join
 * point that were stored at construction and calling the listener's body.
 */
package com.renbera.sz.module_car.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CarEditCarClickClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        // The run arguments are ignored, and the state array is read in the same order that
        // onClick packed it: listener, view, join point.
        CarEditCarClickListener.onClickAroundBody(state[0] as CarEditCarClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
