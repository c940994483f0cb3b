/*
 * Closure that ClickFilterHook runs for the mask listener: it reads listener, view and join point
 * from state slots 0 to 2, calls onClick_aroundBody0 and returns null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ProcurementActivityInitMaskView1AjcClosure1(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val listener: ProcurementActivityInitMaskView1 = state[0] as ProcurementActivityInitMaskView1
        val it: View? = state[1] as View?

        ProcurementActivityInitMaskView1.onClick_aroundBody0(listener, it, state[2] as JoinPoint)
        return null
    }
}
