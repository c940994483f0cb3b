/*
 * Runs a click through ClickFilterHook instead of acting on it directly. onClick packs the
 * listener, the clicked view and a fresh join point into a closure and hands that closure to the
 * hook, so onClickBody runs only when the closure's run is called. The companion builds staticPart
 * once, when the class loads, so it is set before onClick first reads it. The body only dismisses
 * the activity's customProcess, and the ?. makes that do nothing when customProcess is null.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WashDetailActivityQueryNotifySetting3(private val activity: WashDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // ClickFilterHook decides whether the click body runs
        val joinPoint = Factory.makeJP(staticPart, this, this, view)
        // The array order (listener, view, join point) must match the indices that the closure's
        // run reads, or its casts fail.
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailActivityQueryNotifySetting3AjcClosure1(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("WashDetailActivity.kt", WashDetailActivityQueryNotifySetting3::class.java)
            // staticPart is written only here, once per class load, and every click reuses it.
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$queryNotifySetting\$3", "android.view.View", "it", "", "void"), 2410)
        }

        @JvmStatic
        fun onClickBody(listener: WashDetailActivityQueryNotifySetting3, it: View?, joinPoint: JoinPoint) {
            listener.activity.customProcess?.dismiss()
        }
    }
}
