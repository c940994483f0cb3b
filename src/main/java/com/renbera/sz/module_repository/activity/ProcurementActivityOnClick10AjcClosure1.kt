/*
 * Closure that ClickFilterHook runs for ProcurementActivityOnClick10: it reads listener, view and
 * join point from state slots 0 to 2, passes them to onClick_aroundBody0 and returns null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ProcurementActivityOnClick10AjcClosure1(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val listener: ProcurementActivityOnClick10 = state[0] as ProcurementActivityOnClick10
        val it: View? = state[1] as View?

        ProcurementActivityOnClick10.onClick_aroundBody0(listener, it, state[2] as JoinPoint)
        return null
    }
}
