/*
 * Sends a click on OutInventoryLossActivity to requestAbolishCheckLossOrder, but only through
 * ClickFilterHook's around advice. onClick wraps the listener, the view and a join point in
 * OutInventoryLossActivitySetNativeClick4AjcClosure1. When the hook proceeds, the closure calls
 * onClickAroundBody0. staticPart is filled once in the companion init, and each click's join point
 * reuses it.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OutInventoryLossActivitySetNativeClick4(private val activity: OutInventoryLossActivity) : View.OnClickListener {
    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("OutInventoryLossActivity.kt", OutInventoryLossActivitySetNativeClick4::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.OutInventoryLossActivity\$setNativeClick\$4",
                    "android.view.View", "it", "", "void"), 298)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: OutInventoryLossActivitySetNativeClick4, view: View?, point: JoinPoint?) {
            // The view and join point are not used here. The action depends only on the activity
            // that the listener holds.
            listener.activity.requestAbolishCheckLossOrder()
        }
    }

    // The click body runs only through ClickFilterHook, which decides whether to proceed.
    override fun onClick(it: View?) {
        val point = Factory.makeJP(staticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(OutInventoryLossActivitySetNativeClick4AjcClosure1(args).linkClosureAndJoinPoint(69648))
    }
}
