package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderSingleResultDto

/**
 * 查看报告点击回调
 */
internal class HybridReportClickListener(private val activity: PickOrderDetailActivity, private val result: HttpResult<*>) : View.OnClickListener {

    override fun onClick(v: View?) {
        // result.biz must be a ReceivingCarOrderSingleResultDto, otherwise the cast throws on
        // click; pickOrderId is read at click time.
        ARouter.getInstance().
                build("/Hybrid/HybridActivity").
                withInt("orderId", activity.pickOrderId).
                withInt("reportId", (result.biz as ReceivingCarOrderSingleResultDto).reportId!!).
                navigation()
    }
}
