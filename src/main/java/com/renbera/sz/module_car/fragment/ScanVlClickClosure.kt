/*
 * Runs one intercepted click by casting the stored state to ScanVlClickListener, View and
 * JoinPoint and calling that listener's static onClickAroundBody.
 */
package com.renbera.sz.module_car.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ScanVlClickClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        ScanVlClickListener.onClickAroundBody(state[0] as ScanVlClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
