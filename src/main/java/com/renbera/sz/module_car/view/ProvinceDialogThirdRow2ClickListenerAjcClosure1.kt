/*
 * Casts state slot 0 to ProvinceDialogSetThirdRow2, and slots 1 and 2 to View and JoinPoint. It
 * then calls onClickBody with them, ignores the run argument and returns null.
 */
package com.renbera.sz.module_car.view

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ProvinceDialogThirdRow2ClickListenerAjcClosure1(os: Array<Any?>) : AroundClosure(os) {
    override fun run(os: Array<Any>): Any? {
        ProvinceDialogSetThirdRow2.onClickBody(state[0] as ProvinceDialogSetThirdRow2, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
