/*
 * Routes a click to the detail screen of the pick order's linked bill through ARouter, or shows a
 * no-permission message when the activity's key_VisitOrderDetail is false. Bill type and id come
 * from the HttpResult captured at construction, while pickOrderId and the VIP icon state are read
 * from the activity at click time.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderSingleResultDto

class OrderDetailClickListener(private val activity: PickOrderDetailActivity, private val data: HttpResult<ReceivingCarOrderSingleResultDto>):View.OnClickListener {
    override fun onClick(p0: View?) {
        if (activity.key_VisitOrderDetail) {
            // The VIP icon's visibility becomes the text True or False, so INVISIBLE and GONE both
            // give False; only the wash detail route uses it.
            val isVip =  if (activity.findViewById<ImageView>(R.id.isVip).visibility == View.VISIBLE)
                "True" else "False"
            // billType 0 opens the synthesize order and 5 the wash detail; any other type does
            // nothing.
            when (data.biz.billType) {
                0 ->
                    ARouter.getInstance().build("/Order/SynthesizeOrder")
                        .withInt(
                            "orderId",
                            data.biz.billId!!
                        )
                        .withInt("pickOrderId", activity.pickOrderId)
                        .navigation()
                5 ->
                    ARouter.getInstance().build("/Order/WashDetail")
                        .withInt(
                            "washOrderId",
                            data.biz.billId!!
                        )
                        .withString("isVipInfo", isVip)
                        .withInt("pickOrderId", activity.pickOrderId)
                        .navigation()
                else -> {
                }
            }
        } else {
            activity.showMsg("当前用户没有查看工单详情的权限")
        }
    }
}
