/*
 * Click listener that sends each tap through ClickFilterHook and then has the activity request a
 * WeChat QR code for its weChatCusId. The static join-point part is built once in the companion
 * init. Each onClick wraps that part in a fresh join point and packs the listener, the view and
 * the join point into an array. It links a closure to that join point and hands it to the hook.
 * The real action sits in onClick_aroundBody0 and runs only if the hook proceeds the join point.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RapidOrderTimeActivity_cancelFollowWeChat_1(private val activity: RapidOrderTimeActivity) : View.OnClickListener {
    companion object {
        private val `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            val factory = Factory("RapidOrderTimeActivity.kt", RapidOrderTimeActivity_cancelFollowWeChat_1::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$cancelFollowWeChat\$1", "android.view.View", "it", "", "void"), 5702)
        }

        @JvmStatic
        fun onClick_aroundBody0(o: RapidOrderTimeActivity_cancelFollowWeChat_1, it: View, joinPoint: JoinPoint) {
            o.activity.requestWeChatQRCode(o.activity.weChatCusId)
        }
    }

    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        // The order must stay as it is, because the closure casts slot 0 to this listener, slot 1
        // to View and slot 2 to JoinPoint.
        val os = arrayOf<Any?>(this, it, joinPoint)
        // 交给ClickFilterHook过滤点击后再执行
        hook.clickFilterHook(RapidOrderTimeActivity_cancelFollowWeChat_1_AjcClosure1(os).linkClosureAndJoinPoint(69648))
    }
}
