/*
 * Closes KuaizhunPurchaseOrderActivity through its onBackPressed, but only after the click has
 * gone through ClickFilterHook. onClick builds a JoinPoint from the static part that the companion
 * prepares when the class loads. It packs the listener, the view and that JoinPoint into an
 * AroundClosure and hands the closure to ClickFilterHook. The closure's run unpacks the same state
 * and calls onClickAroundBody.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory

internal class KuaizhunBackClickListener(private val activity: KuaizhunPurchaseOrderActivity) : View.OnClickListener {
    // Routes the click through ClickFilterHook, which decides whether the click body runs
    override fun onClick(v: View) {
        val point = Factory.makeJP(clickJoinPoint, this, this, v)
        // The order listener, view, join point must match the indexes that run casts at state[0],
        // state[1] and state[2].
        val args = arrayOf<Any?>(this, v, point)
        val closure = object : AroundClosure(args) {
            override fun run(runArgs: Array<Any?>): Any? {
                val state = getState()
                onClickAroundBody(state[0] as KuaizhunBackClickListener, state[1] as View, state[2] as JoinPoint)
                return null
            }
        }
        ClickFilterHook.aspectOf().clickFilterHook(closure.linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("KuaizhunPurchaseOrderActivity.kt", KuaizhunBackClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.KuaizhunPurchaseOrderActivity\$setTopView\$2", "android.view.View", "it", "", "void"), 88)
        }

        @JvmStatic
        internal fun onClickAroundBody(listener: KuaizhunBackClickListener, view: View, point: JoinPoint) {
            // Nothing here uses view or point.
            listener.activity.onBackPressed()
        }

        init {
            preClinit()
        }
    }
}
