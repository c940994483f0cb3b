/*
 * Opens the car screen for the order's car, with plate number and ids from the order result, if
 * key_VisitCustomerDetail allows; otherwise shows a no-permission message.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderSingleResultDto

/**
 *
 *
 * 功能描述      查看客户详情按钮
 */
class CustomerDetailClickListener (val activity :PickOrderDetailActivity,val result:HttpResult<*>): View.OnClickListener{
    override fun onClick(v: View?) {
        if(activity!!.key_VisitCustomerDetail) {
            // The first cast smart-casts result.biz for the next two reads; a null customerId or
            // carId throws.
            ARouter.getInstance().build("/Car/main")
                .withString("plateNumber", (result.biz as ReceivingCarOrderSingleResultDto).carNo)
                .withInt("customerId", result.biz.customerId!!)
                .withInt("carId", result.biz.carId!!)
                .withBoolean("hide", true).navigation()
        }else{
            activity.showMsg("当前用户没有查看客户详情的权限")
        }

    }

}
