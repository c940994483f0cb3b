/*
 * AspectJ around-closure whose run ignores the proceed arguments and calls the phone-prompt click
 * body with the objects saved in its state.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AddCustomerPhoneClickClosure(arr: Array<Any?>) : AroundClosure(arr) {

    override fun run(args: Array<Any>): Any? {
        // The state slots must follow the array built in onClick: listener, view, join point.
        AddCustomerPhoneClickListener.onClick_aroundBody0(state[0] as AddCustomerPhoneClickListener, state[1] as View?,
                state[2] as JoinPoint)
        return null
    }
}
