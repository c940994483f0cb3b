/*
 * Handles taps for customer car details: with customer-detail access it opens /Car/main through
 * ARouter, passing the plate number, customer id and car id taken from the response body plus a
 * hide flag.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto

internal class CustomerCarClickListener(private val activity: WashDetailActivity, private val data: HttpResult<*>?) : View.OnClickListener {
    override fun onClick(v: View) {
        // The flag is read on each click, so a later change on the activity applies to the next
        // tap.
        if (activity.Key_VisitCustomerDetail) {
            (ARouter.getInstance().build("/Car/main").withString("plateNumber", (data!!.biz as ReceivingCarOrderInfoResultDto).carNo)
                    .withInt("customerId", (data.biz as ReceivingCarOrderInfoResultDto).customerId!!)
                    .withInt("carId", data.biz.carId!!)
                    .withBoolean("hide", true)
                    .navigation())
        } else {
            // Without access, the message tells the user they may not view customer details.
            activity.showMsg("当前用户没有查看客户详情的权限")
        }
    }
}
