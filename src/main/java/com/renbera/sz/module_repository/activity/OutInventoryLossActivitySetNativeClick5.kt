/*
 * Sends a click on OutInventoryLossActivity to requestCheckLossOrder after ClickFilterHook lets it
 * through. onClick builds a join point from the shared staticPart, stores it with the listener and
 * view in OutInventoryLossActivitySetNativeClick5AjcClosure1, and hands the linked join point to
 * the hook. If the hook proceeds, the closure calls onClickAroundBody0, which makes the single
 * request call.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OutInventoryLossActivitySetNativeClick5(private val activity: OutInventoryLossActivity) : View.OnClickListener {
    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("OutInventoryLossActivity.kt", OutInventoryLossActivitySetNativeClick5::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.OutInventoryLossActivity\$setNativeClick\$5",
                    "android.view.View", "it", "", "void"), 299)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: OutInventoryLossActivitySetNativeClick5, view: View?, point: JoinPoint?) {
            listener.activity.requestCheckLossOrder()
        }
    }

    // The click body runs only through ClickFilterHook, which decides whether to proceed.
    override fun onClick(it: View?) {
        val point = Factory.makeJP(staticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        // The order here, listener then view then join point, is the order in which the closure's
        // run casts state[0], state[1] and state[2]. Reordering the array breaks those casts.
        val args = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(OutInventoryLossActivitySetNativeClick5AjcClosure1(args).linkClosureAndJoinPoint(69648))
    }
}
