package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderSingleResultDto

/**
 *
 *
 * 功能描述      查看报告
 */
class CheckCarBeforeReportClickListener (val activity :PickOrderDetailActivity,val result:HttpResult<*>): View.OnClickListener{
    override fun onClick(v: View?) {
        // Opens without any permission check. Here pickOrderId is sent as orderId, and reportId is read
        // from result.biz.
        ARouter.getInstance().build("/Hybrid/HybridActivity")
            .withInt("orderId",activity.pickOrderId)
            .withInt("reportId",(result.biz as ReceivingCarOrderSingleResultDto).reportId!!)
            .navigation()
    }

}
