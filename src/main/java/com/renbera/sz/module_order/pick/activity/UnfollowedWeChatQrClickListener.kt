/*
 * Asks the activity for a WeChat QR code using its weChatCusId. As with the other listeners,
 * onClick passes the listener, view and JoinPoint to ClickFilterHook inside an
 * UnfollowedWeChatQrClickListenerAjcClosure1, and the request runs in onClick_aroundBody0 only
 * when that closure runs.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class UnfollowedWeChatQrClickListener constructor(activity: PickOrderDetailActivity):
    View.OnClickListener {
    private val activity: PickOrderDetailActivity
    init {
        this.activity = activity
    }

    // Dispatch through the ClickFilterHook aspect
    override fun onClick(view: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(UnfollowedWeChatQrClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {

        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("PickOrderDetailActivity.kt", UnfollowedWeChatQrClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.UnfollowedWeChatQrClickListener", "android.view.View", "it", "", "void"), 1174)
        }

        @JvmStatic fun onClick_aroundBody0(listener: UnfollowedWeChatQrClickListener, it: View?, joinPoint: JoinPoint) {
            val activity = listener.activity
            // weChatCusId is read at click time and passed unchanged to requestWeChatQRCode.
            activity.requestWeChatQRCode(activity.weChatCusId)
        }
    }
}
