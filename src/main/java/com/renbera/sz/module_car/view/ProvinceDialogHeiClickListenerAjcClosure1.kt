/*
 * Passes the advice on to ProvinceDialogHeiClickListener.onClickAroundBody0, unpacking its own
 * state array as listener, view and join point, and always returns null.
 */
package com.renbera.sz.module_car.view

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ProvinceDialogHeiClickListenerAjcClosure1(value: Array<Any?>) : AroundClosure(value) {
    override fun run(state: Array<out Any>?): Any? {
        val args = this.state
        ProvinceDialogHeiClickListener.onClickAroundBody0(args[0] as ProvinceDialogHeiClickListener, args[1] as View?, args[2] as JoinPoint)
        return null
    }
}
