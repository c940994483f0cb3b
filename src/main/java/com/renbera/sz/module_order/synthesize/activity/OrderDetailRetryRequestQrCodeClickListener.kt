/*
 * Sends a WeChat QR code request for the activity's weChatCusId on click, only after
 * ClickFilterHook lets the click through. onClick makes a join point from ajc$tjp_0 and stores the
 * listener, view and join point in an OrderDetailRetryRequestQrCodeClickListenerAjcClosure1. The
 * hook gets the linked join point, and proceeding it reaches onClick_aroundBody0.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Second listener with the same QR-code request as OrderDetailRequestQrCodeClickListener, gated by ClickFilterHook.
 */
internal class OrderDetailRetryRequestQrCodeClickListener internal constructor(private val activity: OrderTimeActivity) : View.OnClickListener {

    companion object {

        /** Aspectj 切点 */
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        /** 初始化 Aspectj 变量 */
        private fun `ajc$preClinit`() {
            val factory = Factory("OrderTimeActivity.kt", OrderDetailRetryRequestQrCodeClickListener::class.java)

            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.synthesize.activity.OrderDetailRetryRequestQrCodeClickListener", "android.view.View", "it", "", "void"), 5219)
        }

        /**
         * Sets ajc$tjp_0 when the companion initializes, so it is present before the first onClick
         * uses it.
         */
        init {
            `ajc$preClinit`()
        }

        /** 实际 onClick 呼叫地点 */
        @JvmStatic
        internal fun onClick_aroundBody0(listener: OrderDetailRetryRequestQrCodeClickListener, view: View?, joinPoint: JoinPoint) {
            // weChatCusId is read at the moment the click proceeds, so a value the activity
            // changes later is picked up.
            listener.activity.requestWeChatQRCode(listener.activity.weChatCusId)
        }
    }

    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val aroundClosure = OrderDetailRetryRequestQrCodeClickListenerAjcClosure1(arrayOf(this, view, joinPoint))
        // Nothing runs directly here; the request happens only through the hook proceeding the
        // linked join point.
        ClickFilterHook.aspectOf().clickFilterHook(aroundClosure.linkClosureAndJoinPoint(69648))
    }
}
