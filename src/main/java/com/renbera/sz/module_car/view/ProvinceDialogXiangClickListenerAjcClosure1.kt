/*
 * Reads the listener, view and join point from the closure state and runs the listener's click
 * body. It ignores the run argument and always returns null.
 */
package com.renbera.sz.module_car.view

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ProvinceDialogXiangClickListenerAjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    override fun run(os: Array<Any>): Any? {
        ProvinceDialogXiangClickListener.onClickAroundBody0(state[0] as ProvinceDialogXiangClickListener?, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
