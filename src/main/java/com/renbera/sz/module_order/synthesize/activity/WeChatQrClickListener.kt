/*
 * Requests the WeChat QR code for the activity's weChatCusId when a click passes ClickFilterHook.
 * onClick packs itself, the view and a join point into WeChatQrClickClosure and passes the linked
 * join point to the hook, and the closure's run calls onClick_aroundBody0. The companion prepares
 * the shared static join-point part.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WeChatQrClickListener(private val activity: RapidOrderTimeActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        // 交给 ClickFilterHook 处理，由其执行 onClick_aroundBody0
        val joinPoint = Factory.makeJP(onClickJoinPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, joinPoint)
        // Proceeding on the returned join point is what reaches onClick_aroundBody0.
        hook.clickFilterHook(WeChatQrClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("RapidOrderTimeActivity.kt", WeChatQrClickListener::class.java)
            // Each click reuses this single static part, and only the per-click join point built
            // in onClick is new.
            onClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$refreshOrderDetail\$6",
                            "android.view.View", "it", "", "void"), 4596)
        }

        init {
            preClinit()
        }

        internal fun onClick_aroundBody0(clickListener: WeChatQrClickListener, it: View?, joinPoint: JoinPoint) {
            // weChatCusId is read at click time, so it reflects the activity's current value.
            clickListener.activity.requestWeChatQRCode(clickListener.activity.weChatCusId)
        }
    }
}
