/*
 * Carries one NoWarehouseClickListener3 click into ClickFilterHook so the advice can run the real
 * body.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class NoWarehouseClickListener3AjcClosure1(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // The run args are ignored. It reads captured state in onClick's order (listener, view,
        // join point) and returns null because onClick is void.
        NoWarehouseClickListener3.onClick_aroundBody0(state[0] as NoWarehouseClickListener3, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
