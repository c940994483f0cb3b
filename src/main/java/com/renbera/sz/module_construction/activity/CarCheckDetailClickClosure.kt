/*
 * Runs the detail-click advice body with the state captured by onClick, once ClickFilterHook lets
 * the join point proceed.
 */
package com.renbera.sz.module_construction.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CarCheckDetailClickClosure (state: Array<out Any?>) : AroundClosure(state) {
    override fun run(os: Array<out Any?>): Any? {
        // Indexes follow the arrayOf order in onClick.
        CarCheckDetailClickListener.`onClickAroundBody$advice`(this.state[0] as CarCheckDetailClickListener, this.state[1] as View?, this.state[2] as JoinPoint)
        return null
    }
}
