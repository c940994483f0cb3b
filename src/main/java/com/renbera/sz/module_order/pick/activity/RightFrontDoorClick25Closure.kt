/*
 * Lets ClickFilterHook proceed into RightFrontDoorClick25's click body by unpacking listener, view
 * and join point from state slots 0, 1 and 2; run returns null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RightFrontDoorClick25Closure(state: Array<Any?>) : AroundClosure(state) {
	override fun run(state: Array<out Any?>?): Any? {
		RightFrontDoorClick25.onClickAroundBody0(this.state[0] as RightFrontDoorClick25, this.state[1] as View?, this.state[2] as JoinPoint)
		return null
	}
}
