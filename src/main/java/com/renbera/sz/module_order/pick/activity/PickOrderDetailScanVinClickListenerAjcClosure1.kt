/*
 * Runs PickOrderDetailScanVinClickListener's permission request when invoked. It ignores args,
 * casts the stored state back into the listener, view and JoinPoint, and returns null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PickOrderDetailScanVinClickListenerAjcClosure1(
    args: Array<Any?>
) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        PickOrderDetailScanVinClickListener.onClick_aroundBody0(
            state[0] as PickOrderDetailScanVinClickListener,
            state[1] as View?,
            state[2] as JoinPoint
        )
        return null
    }
}
