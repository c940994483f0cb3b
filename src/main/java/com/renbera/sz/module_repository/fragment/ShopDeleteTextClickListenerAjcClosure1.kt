/*
 * Runs in place of the click body: it casts its state back to the ShopDeleteTextClickListener,
 * view and join point that onClick stored, then calls onClick_aroundBody0.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ShopDeleteTextClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        ShopDeleteTextClickListener.onClick_aroundBody0(this.state[0] as ShopDeleteTextClickListener, this.state[1] as View, this.state[2] as JoinPoint)
        return null
    }
}
