package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ProcurementActivityOnClick8AjcClosure1(arguments: Array<Any?>) : AroundClosure(arguments) {
    /**
     * Reads state in the order onClick packed it: listener, view, join point.
     */
    public override fun run(args: Array<Any?>): Any? {
        val values = state
        ProcurementActivityOnClick8.onClick_aroundBody0(values[0] as ProcurementActivityOnClick8,
            values[1] as View,
            values[2] as JoinPoint
        )
        return null
    }
}
