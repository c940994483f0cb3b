/*
 * Asks PickOrderActivity to request a WeChat QR code for the activity's weChatCusId. The tap goes
 * through ClickFilterHook inside a RequestWeChatQrClickListenerAjcClosure1, and the request is
 * made only when that advice proceeds into onClick_aroundBody0.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

// 获取二维码
internal class RequestWeChatQrClickListener(val activity: PickOrderActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        val point: JoinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, p0)
        val hook: ClickFilterHook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, p0, point)
        hook.clickFilterHook(RequestWeChatQrClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val conversions = Factory("PickOrderActivity.kt", RequestWeChatQrClickListener::class.java)
            `ajc$tjp_0` = conversions.makeSJP("method-execution", conversions.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderActivity\$queryCustomerInfoByCarNo\$3", "android.view.View", "it", "", "void"), 1055)
        }

            @JvmStatic fun onClick_aroundBody0(o: RequestWeChatQrClickListener, view: View?, point: JoinPoint?) {
                // weChatCusId is read from the activity when the tap is handled, so the request
                // uses whatever value the activity holds at that moment.
                o.activity.requestWeChatQRCode(o.activity.weChatCusId)
            }
    }
}
