/*
 * Opens OrderTimeActivity to create a comprehensive order from the pick order when key_CreateOrder
 * allows, then closes the detail screen; without permission it only shows a message.
 */
package com.renbera.sz.module_order.pick.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity
import java.io.Serializable

/**
 *
 *
 * 功能描述   创建综合单
 */
class OpenSyntheticClickListener (val activity :PickOrderDetailActivity): View.OnClickListener{
    override fun onClick(v: View?) {
        if(activity.key_CreateOrder) {
            // The two branches differ only in the car number: cusInfo's carNo when customer info
            // is loaded, otherwise the activity's plateNumber.
            if (activity.cusInfo != null){
                var intent = Intent(activity, OrderTimeActivity::class.java)
                intent.putExtra("carNo", activity.cusInfo?.carNo)
                intent.putExtra("pickOrderId", activity.pickOrderId)
                intent.putExtra("customerId", activity.customerId)
                intent.putExtra("pickUpInfo", activity.pickUpInfo as Serializable)
                // Finishing after the start keeps the pick detail screen out of the back stack.
                activity.startActivity(intent)
                activity.finish()

            }else {
                var intent = Intent(activity, OrderTimeActivity::class.java)
                intent.putExtra("carNo", activity.plateNumber)
                intent.putExtra("pickOrderId", activity.pickOrderId)
                intent.putExtra("customerId", activity.customerId)
                intent.putExtra("pickUpInfo", activity.pickUpInfo as Serializable)
                activity.startActivity(intent)
                activity.finish()
            }
        }else{
            activity.showMsg("当前用户不允许开综合单")
        }

    }

}
