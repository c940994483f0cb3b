/*
 * Run by ClickFilterHook for the btnMeng click, this closure casts state back to listener, view
 * and join point and calls ProvinceDialogSetThirdRow6.onClickBody.
 */
package com.renbera.sz.module_car.view

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ProvinceDialogSetThirdRow6Closure1(args: Array<Any?>) : AroundClosure(args)  {
	public override fun run(args: Array<Any?>):Any? {
		ProvinceDialogSetThirdRow6.onClickBody((state[0] as ProvinceDialogSetThirdRow6), (state[1] as View), (state[2] as JoinPoint))
		return null
	}
}
