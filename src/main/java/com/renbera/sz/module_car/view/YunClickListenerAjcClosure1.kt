/*
 * Around closure that, when run, casts its stored state back to YunClickListener, View and
 * JoinPoint and calls YunClickListener.onClickBody.
 */
package com.renbera.sz.module_car.view

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class YunClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args)  {
	public override fun run(args: Array<Any?>):Any? {
		YunClickListener.onClickBody((state[0] as YunClickListener), (state[1] as View), (state[2] as JoinPoint))
		return null
	}
}
