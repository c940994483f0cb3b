/*
 * Runs the settle action of OrderTimeActivity after ClickFilterHook admits the click through
 * SettleClickClosure. clickBody dismisses any open customProcess dialog, then stops with a message
 * if the insurance or inventory check fails. Otherwise it clears isorderMenuClick and either pays
 * at once or shows a prompt. The prompt's cancel and confirm buttons are a SaveCancelListener and
 * a SaveConfirmListener, both given this listener so they can reach the activity.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.TextView

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.R

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SettleClickListener(val owner: OrderTimeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // ClickFilterHook decides whether clickBody runs for this click
        ClickFilterHook.aspectOf().clickFilterHook(
            SettleClickClosure(
                arrayOf(
                    this,
                    v,
                    Factory.makeJP(clickJoinPoint, this, this, v)
                )
            ).linkClosureAndJoinPoint(69648)
        )
    }

    @Suppress("UNUSED_PARAMETER")
    companion object {
        private lateinit var clickJoinPoint: JoinPoint.StaticPart
        fun clickBody(listener: SettleClickListener, it: View?, joinPoint: JoinPoint) {
            listener.owner.customProcess?.dismiss()
            // Only a non-null, non-empty getInsuranceMsg result blocks settlement; a null or empty
            // message falls through to the inventory check.
            if (listener.owner.isInsurance) {
                val insuranceMsg = listener.owner.getInsuranceMsg()
                if (!insuranceMsg.isNullOrEmpty()) {
                    listener.owner.showMsg(insuranceMsg)
                    return
                }
            }
            // Blocks only when both the isInventory flag and the isInventory() check are true; the
            // flag is read first, so the call is skipped when the flag is false.
            if (listener.owner.isInventory && listener.owner.isInventory()) {
                listener.owner.showMsg("配件未出库，请先出库")
                return
            }
            listener.owner.isorderMenuClick = false
            // Compares the status button's current text with the fixed label; on a match, payment
            // starts without the prompt, the same path SaveConfirmListener takes.
            if (listener.owner.findViewById<TextView>(R.id.order_status_btn).text == "返工") {
                listener.owner.orderPayClick()
            } else {
                listener.owner.customProcess?.show(
                    "是否保存工单并进行结算？",
                    SaveCancelListener(listener),
                    SaveConfirmListener(listener),
                    false,
                    null
                )
            }
        }

        init {
            initClickJoinPoint()
        }

        @JvmStatic
        private fun initClickJoinPoint() {
            val factory: Factory = Factory("OrderTimeActivity.kt", SettleClickListener::class.java)
            clickJoinPoint =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "onClick",
                        "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$onClick\$6",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                    ),
                    2921
                )
        }
    }

}
