/*
 * Opens the wash order screen with the pick order's plate, ids and pickUpInfo when key_CreateOrder
 * allows, then finishes the detail screen; otherwise shows a no-permission message.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

/**
 *
 *
 * 功能描述      开洗车单
 */
class OpenWashClickListener (val activity :PickOrderDetailActivity): View.OnClickListener{
    override fun onClick(v: View?) {
        if(activity.key_CreateOrder) {
            // pickUpInfo must be a non-null Serializable here or the cast throws.
            ARouter.getInstance().build("/Order/WashOrder")
                .withString("plateNumber", activity.plateNumber)
                .withInt("pickOrderId", activity.pickOrderId)
                .withInt("customerId", activity.customerId)
                .withSerializable("pickUpInfo", activity.pickUpInfo as Serializable).navigation()
            activity.finish()
        }else{
            activity.showMsg("当前用户不允许开洗车单")
        }
    }

}
