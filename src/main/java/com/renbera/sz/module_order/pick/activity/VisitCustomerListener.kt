/*
 * Opens the car detail route for the customer of a pick order, or shows a message when the
 * activity's key_VisitCustomerDetail flag is false. Clicks go through ClickFilterHook as a
 * VisitCustomerClosure. The body reads the HTTP result captured at construction and passes its car
 * number, customer id and car id to ARouter as extras, with hide set to true.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * httpResult is fixed when the listener is built, so a click uses that result even if the activity
 * later loads another.
 */
internal class VisitCustomerListener(
    private val activity: PickOrderDetailActivity,
    private val httpResult: HttpResult<*>?
) : View.OnClickListener {

    override fun onClick(it: View) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, point)
        // The click filter aspect decides whether the click body runs
        hook.clickFilterHook(VisitCustomerClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderDetailActivity.kt", VisitCustomerListener::class.java)
            onClickPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$queryCustomerInfoByCarNo\$1",
                    "android.view.View", "it", "", "void"
                ), 842
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: VisitCustomerListener, view: View, point: JoinPoint) {
            val activity = listener.activity
            val httpResult = listener.httpResult
            // The permission flag is read on each click, not when the listener is created.
            if (activity.key_VisitCustomerDetail) {
                // The cast requires biz to be a ReceivingCarOrderInfoResultDto; a null httpResult
                // or biz, or a null customerId or carId, makes the cast or the !! throw instead of
                // navigating.
                ARouter.getInstance().build("/Car/main")
                    .withString(
                        "plateNumber",
                        (httpResult?.biz as ReceivingCarOrderInfoResultDto).carNo
                    )
                    .withInt(
                        "customerId",
                        (httpResult?.biz?.customerId)!!
                    )
                    .withInt(
                        "carId",
                        (httpResult?.biz?.carId)!!
                    )
                    .withBoolean("hide", true)
                    .navigation()
            } else {
                activity.showMsg("当前用户没有查看客户详情的权限")
            }
        }
    }
}
