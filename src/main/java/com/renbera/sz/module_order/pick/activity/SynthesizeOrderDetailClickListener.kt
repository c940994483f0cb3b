/*
 * Opens the comprehensive order detail screen for the bill linked to the pick order result if
 * key_VisitOrderDetail allows; otherwise shows a no-permission message.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderSingleResultDto

/**
 *
 *
 * 功能描述      工单信息
 */
class SynthesizeOrderDetailClickListener (val activity :PickOrderDetailActivity,val result:HttpResult<*>): View.OnClickListener{
    override fun onClick(v: View?) {
        // A biz that is not a ReceivingCarOrderSingleResultDto, or a null billId, throws inside
        // this branch.
        if(activity!!.key_VisitOrderDetail) {
            // orderId is the result's billId, while pickOrderId is the activity's pickOrderId.
            ARouter.getInstance().build("/Order/SynthesizeOrder").withInt("orderId", (result.biz as ReceivingCarOrderSingleResultDto).billId!!)
                .withInt("pickOrderId", activity.pickOrderId).navigation()
        }else{
            activity.showMsg("当前用户没有查看工单详情的权限")
        }
    }

}
