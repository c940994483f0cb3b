/*
 * Lets ClickFilterHook proceed into LeftBackDoorClick24's click body by reading listener, view and
 * join point from state slots 0, 1 and 2; run returns null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class LeftBackDoorClick24Closure(state: Array<Any?>) : AroundClosure(state) {
	override fun run(state: Array<out Any?>?): Any? {
		LeftBackDoorClick24.onClickAroundBody0(this.state[0] as LeftBackDoorClick24, this.state[1] as View?, this.state[2] as JoinPoint)
		return null
	}
}
