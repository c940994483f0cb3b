package com.renbera.sz.module_order.wash.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Runs the create-wash-success body when ClickFilterHook's around advice proceeds.
 */
class CreateWashSuccessListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        // Slots must match the order CreateWashSuccessListener.onClick packs them: listener, view,
        // join point.
        CreateWashSuccessListener.onClickAroundBody0(state[0] as CreateWashSuccessListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
