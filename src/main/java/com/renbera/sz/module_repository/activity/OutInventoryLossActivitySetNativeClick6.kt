/*
 * Sends a click on OutInventoryLossActivity to requestReCheckLossOrder, with ClickFilterHook
 * deciding first whether the click goes ahead. The flow is onClick, then the hook, then
 * OutInventoryLossActivitySetNativeClick6AjcClosure1.run, then onClickAroundBody0. The closure
 * state carries the listener so the static method can reach the activity. staticPart is created in
 * the companion init and shared by every click.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OutInventoryLossActivitySetNativeClick6(private val activity: OutInventoryLossActivity) : View.OnClickListener {
    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            // The factory records the source file name and this class. makeSJP turns the onClick
            // signature into the static part that every makeJP call in onClick reuses.
            val factory = Factory("OutInventoryLossActivity.kt", OutInventoryLossActivitySetNativeClick6::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.OutInventoryLossActivity\$setNativeClick\$6",
                    "android.view.View", "it", "", "void"), 300)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: OutInventoryLossActivitySetNativeClick6, view: View?, point: JoinPoint?) {
            listener.activity.requestReCheckLossOrder()
        }
    }

    // The click body runs only through ClickFilterHook, which decides whether to proceed.
    override fun onClick(it: View?) {
        val point = Factory.makeJP(staticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(OutInventoryLossActivitySetNativeClick6AjcClosure1(args).linkClosureAndJoinPoint(69648))
    }
}
