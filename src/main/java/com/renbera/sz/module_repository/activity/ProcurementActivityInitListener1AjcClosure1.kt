/*
 * Closure that ClickFilterHook runs to execute the click body: it reads listener, view and join
 * point back from state slots 0 to 2, calls onClick_aroundBody0 and returns null because onClick
 * returns nothing.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ProcurementActivityInitListener1AjcClosure1(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val listener: ProcurementActivityInitListener1 = state[0] as ProcurementActivityInitListener1
        val it: View? = state[1] as View?

        ProcurementActivityInitListener1.onClick_aroundBody0(listener, it, state[2] as JoinPoint)
        return null
    }
}
