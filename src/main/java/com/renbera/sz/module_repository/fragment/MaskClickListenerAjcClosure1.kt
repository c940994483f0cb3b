/*
 * Holds the listener, view and join point in that order; run casts them back, calls
 * MaskClickListener.onClickAroundBody0 and returns null. A null slot fails its cast.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MaskClickListenerAjcClosure1(state: Array<out Any?>) : AroundClosure(state) {
    override fun run(args: Array<out Any>?): Any? {
        val obj = this.state
        MaskClickListener.onClickAroundBody0(obj[0] as MaskClickListener, obj[1] as View, obj[2] as JoinPoint)
        return null
    }
}
