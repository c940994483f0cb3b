/*
 * Handles a tap on the activity's settle action. onClick packs the listener, the view and a join
 * point built from the static clickPoint into a closure and passes it to ClickFilterHook, and
 * onClickBody runs when that advice proceeds the closure. The body checks insurance and parts
 * state on the shared OrderTimeActivity, then either starts payment or asks for confirmation.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.TextView

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.R

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OrderTimeActivityCheckServiceRecordStatusSuccess2(internal val activity: OrderTimeActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        // Routes the click through the click filter aspect before running the body
        val joinPoint = Factory.makeJP(clickPoint, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        // The element order is the order the closure reads back from state: listener, view, join
        // point.
        val args = arrayOf<Any?>(this, it, joinPoint)
        hook.clickFilterHook(OrderTimeActivityCheckServiceRecordStatusSuccess2AjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once when the companion is initialised, so it is set before any onClick builds a
         * join point from it.
         */
        private var clickPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("OrderTimeActivity.kt", OrderTimeActivityCheckServiceRecordStatusSuccess2::class.java)
            clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$checkServiceRecordStatusSuccess\$2", "android.view.View", "it", "", "void"), 4419)
        }

        @JvmStatic
        fun onClickBody(listener: OrderTimeActivityCheckServiceRecordStatusSuccess2, it: View?, joinPoint: JoinPoint) {

            // Closes any open dialog first, so every exit below, including the early returns,
            // leaves it dismissed.
            listener.activity.customProcess?.dismiss()

            // A non-empty insurance message stops the click and is shown instead; a null or empty
            // one lets the flow go on to the parts check.
            if (listener.activity.isInsurance) {
                val insuranceMsg = listener.activity.getInsuranceMsg()
                if (!insuranceMsg.isNullOrEmpty()) {
                    listener.activity.showMsg(insuranceMsg)
                    return
                }
            }

            // Blocks only when both the isInventory flag and isInventory() are true; the message
            // asks for the parts to be taken out of stock first.
            if (listener.activity.isInventory&&listener.activity.isInventory()) {
                listener.activity.showMsg("配件未出库，请先出库")
                return
            }
            // Reset only after both checks pass; an early return leaves isorderMenuClick
            // unchanged.
            listener.activity.isorderMenuClick = false
            val orderStatus = listener.activity.findViewById<TextView>(R.id.order_status_btn)
            // A status of 返工 (rework) starts payment at once; any other text asks whether to save
            // the work order and settle, and the two listeners handle the answer.
            if (orderStatus.text=="返工"){
                listener.activity.orderPayClick()
            }else {
                listener.activity.customProcess?.show("是否保存工单并进行结算？",
                        CheckServiceRecordStatusSuccessNestedDismissListener(listener), CheckServiceRecordStatusSuccessPayListener(listener), false, null)
            }
        }
    }
}
