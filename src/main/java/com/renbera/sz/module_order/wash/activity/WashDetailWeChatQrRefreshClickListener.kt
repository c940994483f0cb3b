/*
 * Asks the activity to request its WeChat QR code again, using the weChatCusId it holds when
 * tapped. The tap goes from onClick through WashDetailWeChatQrRefreshClickListenerClosure and
 * ClickFilterHook before onClick_aroundBody0 makes the request.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class WashDetailWeChatQrRefreshClickListener(internal val activity: WashDetailActivity) : View.OnClickListener {

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            // Fills the static part once, when the companion is initialised, before any click can
            // use it.
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("WashDetailActivity.kt", WashDetailWeChatQrRefreshClickListener::class.java)
            // Join points made from this part report the setDetail$6 lambda as their declaring
            // type, not this listener.
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11",
                    "onClick",
                    "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$setDetail\$6",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                999)
        }

        // Click body, run through the AspectJ closure
        @JvmStatic
        fun onClick_aroundBody0(o: WashDetailWeChatQrRefreshClickListener, view: View?, point: JoinPoint?) {
            val activity = o.activity
            // weChatCusId is read from the activity at click time, so a value changed after the
            // listener was created is the one sent.
            activity.requestWeChatQRCode(activity.weChatCusId)
        }
    }

    override fun onClick(v: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, v)
        // The state array order this, v, point must match the indices WashDetailWeChatQrRefreshClickListenerClosure.run
        // casts.
        val hook = ClickFilterHook.aspectOf()
        // The body only runs when ClickFilterHook proceeds with the join point
        hook.clickFilterHook(WashDetailWeChatQrRefreshClickListenerClosure(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }
}
