/*
 * Toggles the "noPiao" check state on PayActivity when clicked, but only through ClickFilterHook.
 * onClick packs the listener, the view and a join point into an array, wraps them in a closure and
 * hands that to the hook. onClick_aroundBody0 does the work, and only when the closure runs.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class NoPiaoClickListener(private val activity: PayActivity) : View.OnClickListener {
  companion object {
    /**
     * The companion init sets this once, before any onClick can run, and every instance shares it.
     * makeJP reads it to describe each click.
     */
    private var onClickPart: JoinPoint.StaticPart? = null

    init {
      preClinit()
    }

    private fun preClinit() {
      val factory = Factory("PayActivity.kt", NoPiaoClickListener::class.java)
      onClickPart = factory.makeSJP("method-execution",
              factory.makeMethodSig("11", "onClick",
                      "com.renbera.sz.module_order.common.activity.NoPiaoClickListener", "android.view.View", "it", "",
                      "void"), 1253)
    }

    @JvmStatic
    fun onClick_aroundBody0(o: NoPiaoClickListener, view: View, point: JoinPoint) {
      o.activity.changeCheckState("noPiao")
    }
  }

  // Routes the click through ClickFilterHook with the body wrapped in an around closure
  override fun onClick(it: View) {
    val point = Factory.makeJP(onClickPart, this, this, it)
    val hook = ClickFilterHook.aspectOf()
    val os = arrayOf<Any>(this, it, point)
    hook.clickFilterHook(NoPiaoClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
  }
}
