/*
 * On click, dismisses the activity's customProcess dialog and then calls cancelWeChat with the
 * customer id from carInfoResult, reaching the activity through the owning
 * UnbindConfirmClickListener. The click first goes through a CancelWeChatClosure and
 * ClickFilterHook, as in the other listeners here. The join point's static part is built once per
 * class in the companion.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CancelWeChatListener(val owner: UnbindConfirmClickListener) : View.OnClickListener {
    override fun onClick(it: View?) {
        // ClickFilterHook decides whether clickBody runs for this click
        ClickFilterHook.aspectOf().clickFilterHook(CancelWeChatClosure(arrayOf(this, it, Factory.makeJP(clickJoinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    @Suppress("UNUSED_PARAMETER")
    companion object {
        private lateinit var clickJoinPoint: JoinPoint.StaticPart

        fun clickBody(listener: CancelWeChatListener, it: View?, joinPoint: JoinPoint) {
            listener.owner.activity.customProcess?.dismiss()
            // Requires carInfoResult and its customerId to be non-null; otherwise !! throws
            // NullPointerException after the dialog has already been dismissed.
            listener.owner.activity.run { cancelWeChat(carInfoResult?.customerId!!) }
        }

        /**
         * Runs on first use of the companion, so clickJoinPoint is assigned before onClick can
         * read it.
         */
        init {
            initClickJoinPoint()
        }

        @JvmStatic
        private fun initClickJoinPoint() {
            val factory: Factory = Factory("OrderTimeActivity.kt", CancelWeChatListener::class.java)
            clickJoinPoint =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "onClick",
                        "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$onMessageEvent\$1\$2",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                    ),
                    644
                )
        }
    }
}
