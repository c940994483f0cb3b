/*
 * Opens the "/Car/main" route for this order's customer when the activity's
 * Key_VisitCustomerDetail flag is set, and otherwise shows a message that the user lacks
 * permission to view customer details.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto

class CustomerDetailClickListener(
    private val activity: WashActivity,
    private val result: HttpResult<*>?
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.Key_VisitCustomerDetail) {
            // The plate number, customer id and car id all come from result's biz, read as a
            // ReceivingCarOrderInfoResultDto, and "hide" is always passed as true.
            ARouter.getInstance().build("/Car/main")
                .withString("plateNumber", (result?.biz as ReceivingCarOrderInfoResultDto?)!!.carNo)
                .withInt("customerId", result?.biz!!.customerId!!)
                .withInt("carId", result?.biz!!.carId!!)
                .withBoolean("hide", true).navigation()
        } else activity.showMsg("当前用户没有查看客户详情的权限")
    }
}
