/*
 * Handles the back button in OutInventoryLossActivity's top view by calling the activity's
 * onBackPressed, but only after ClickFilterHook allows the click. onClick stores the listener,
 * view and a join point in OutInventoryLossActivitySetTopView1AjcClosure1 and gives the linked
 * join point to the hook. The companion init builds staticPart once, when the class loads.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OutInventoryLossActivitySetTopView1(private val activity: OutInventoryLossActivity) : View.OnClickListener {
    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("OutInventoryLossActivity.kt", OutInventoryLossActivitySetTopView1::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.OutInventoryLossActivity\$setTopView\$1",
                    "android.view.View", "it", "", "void"), 83)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: OutInventoryLossActivitySetTopView1, view: View?, point: JoinPoint?) {
            // This runs only if the hook proceeds, so a click that the hook filters out leaves the
            // activity open.
            listener.activity.onBackPressed()
        }
    }

    // The click body runs only through ClickFilterHook, which decides whether to proceed.
    override fun onClick(it: View?) {
        val point = Factory.makeJP(staticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(OutInventoryLossActivitySetTopView1AjcClosure1(args).linkClosureAndJoinPoint(69648))
    }
}
