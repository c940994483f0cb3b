/*
 * Closes the fragment's shop popup window on a click, with the click passed through an AspectJ
 * aspect before anything happens. On first use, the companion creates a single static join-point
 * part. onClick builds a join point from it, wraps the listener, view and point into a
 * DismissShopWindowClosure, and the aspect may then run onClickBody.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class DismissShopWindowListener(private val fragment: KuaizhunGoodsFragment) : View.OnClickListener {

    companion object {
        /**
         * Assigned only in the companion init; onClick depends on it being set.
         */
        private lateinit var staticPart: JoinPoint.StaticPart

        @JvmStatic
        private fun initStaticPart() {
            val factory = Factory("KuaizhunGoodsFragment.kt", DismissShopWindowListener::class.java)
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment\$setShopClick\$2",
                    "android.view.View", "it", "", "void"), 118)
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        internal fun onClickBody(o: DismissShopWindowListener, it: View?, point: JoinPoint) {
            // Dismisses only when a window exists and is showing; with no window, or a hidden one,
            // the click does nothing.
            if (o.fragment.shopWindow != null && o.fragment.shopWindow!!.isShowing) {
                o.fragment.shopWindow?.dismiss()
            }
        }

        init {
            initStaticPart()
        }
    }

    // Routes the click through the click filter aspect, which decides whether the body runs.
    override fun onClick(view: View) {
        val point = Factory.makeJP(staticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(DismissShopWindowClosure(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }
}
