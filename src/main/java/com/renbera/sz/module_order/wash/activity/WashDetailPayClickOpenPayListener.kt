/*
 * Click handler that closes the activity's customProcess if present, ensures the activity has a
 * customerInfo, then opens PayActivity with the order id and that info and finishes the detail
 * screen. onClick only builds a join point and closure for ClickFilterHook, and the work sits in
 * onClick_aroundBody0. When customerInfo is still null, one is assembled from washDetail. Zero,
 * empty or false-like defaults fill the fields washDetail does not supply, and the follow state
 * and account id come from the two shared Ref cells.
 */
package com.renbera.sz.module_order.wash.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.common.activity.PayActivity
import java.io.Serializable
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * ifFollow and wxAccountId are shared mutable cells. Their element is read when the body runs, not
 * when the listener is built, and it must then be a Boolean? and an Int? or the casts below throw.
 */
class WashDetailPayClickOpenPayListener(private val activity: WashDetailActivity, private val ifFollow: Ref.ObjectRef<*>, private val wxAccountId: Ref.ObjectRef<*>): View.OnClickListener{
    override fun onClick(view: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val args = arrayOf<Any?>(this, view, point)
        // The click body runs through the ClickFilterHook around advice
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailPayClickOpenPayListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {

        private val `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            val factory = Factory("WashDetailActivity.kt", WashDetailPayClickOpenPayListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashDetailPayClickOpenPayListener", "android.view.View", "it", "", "void"), 2269)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: WashDetailPayClickOpenPayListener, view: View?, point: JoinPoint?) {
            if (listener.activity.customProcess != null) {
                listener.activity.customProcess!!.dismiss()
            }
            // An existing customerInfo is passed on unchanged. A fallback is built only when it is
            // null.
            if(listener.activity.customerInfo == null) {
                // Setting "False" when unset keeps the isVipInfo!! read below from throwing. A
                // value already set is kept.
                if(listener.activity.isVipInfo == null) {
                    listener.activity.isVipInfo = "False"
                }

                // washDetail must be non-null here, and so must its carNo, or a !! throws
                // NullPointerException before any navigation starts.
                val customerId = listener.activity.washDetail!!.customerId
                val customerName = listener.activity.washDetail!!.customerName
                val mobile = listener.activity.washDetail!!.mobile
                val carNo = listener.activity.washDetail!!.carNo!!
                val logo = listener.activity.washDetail!!.logo
                val wxQrCode = ""
                val isFollow = 0
                val isSubscribe = 0
                val washTimes = 0
                val isShowVipTips = 0
                val vipInfo = listener.activity.isVipInfo!!
                val vipEndTime = BigDecimal.ZERO
                val vipValue = BigDecimal.ZERO
                val follow = listener.ifFollow.element as Boolean?
                val board = ""
                val subscribeNum = 0
                val ktWxNickName = ""
                // Arguments are positional, so same-typed values can be swapped without a compile
                // error. wxQrCode fills three string slots and subscribeNum fills two.
                listener.activity.customerInfo = ReceivingCarOrderInfoResultDto(listener.activity.washDetail!!.carId, customerId, customerName, mobile, carNo, logo, wxQrCode, board, isFollow, isSubscribe, ktWxNickName, washTimes, isShowVipTips, subscribeNum, vipInfo, vipEndTime, vipValue, follow, listener.wxAccountId.element as Int?, wxQrCode, "", subscribeNum, wxQrCode)

            }
            val intent = Intent(listener.activity, PayActivity::class.java)
            intent.putExtra("orderId", listener.activity.washOrderId)
            // The cast selects the Serializable overload of putExtra. A customerInfo that is not
            // Serializable would throw here.
            intent.putExtra("customerInfo", listener.activity.customerInfo as Serializable?)
            listener.activity.startActivity(intent)
            // Finishing after startActivity removes the detail screen, so going back from
            // PayActivity does not return to it.
            listener.activity.finish()
        }
    }
}
