/*
 * Carries one click to its body. run ignores its own argument, casts the stored state slots 0, 1
 * and 2 back to the listener, view and join point, calls onClickBody and returns null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * 未添加员工时的提示
 */
class PickOrderDetailActivityQueryPickPeople4AjcClosure1(arr: Array<Any?>) : AroundClosure(arr) {

    override fun run(arr: Array<Any?>): Any? {
        PickOrderDetailActivityQueryPickPeople4.onClickBody(
        state[0] as PickOrderDetailActivityQueryPickPeople4,
        state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
