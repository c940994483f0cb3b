package com.renbera.sz.module_order.common.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity

/**
 * Only from values 0, 4, 5, 6 and 11 do anything; any other value ignores the click.
 */
class CreateCustomerClickListener(activity: ChooseCustomerActivity) : View.OnClickListener {

    private var activity = activity

    override fun onClick(view: View) {
        when {
            activity.from == 0 -> {
                if (activity.key_CreateCustomer) {
                    // From 0 is the only case that starts the editor without a request code, so no
                    // result comes back here.
                    ARouter.getInstance().build("/Car/CreateOrEdit").withInt("from", activity.from).navigation()
                } else {
                    activity.showMsg("当前用户无权创建客户")
                }
            }
            activity.from == 11 -> {
                if (activity.key_CreateCustomer) {
                    // Uses OrderTimeActivity.CREATE as the request code so the new customer is
                    // returned to this activity.
                    ARouter.getInstance().build("/Car/CreateOrEdit").withInt("from", activity.from).navigation(activity,
                        OrderTimeActivity.CREATE)
                } else {
                    activity.showMsg("当前用户无权创建客户")
                }
            }
            activity.from == 4 || activity.from == 5 -> {
                if (activity.key_CreateCustomer) {
                    ARouter.getInstance().build("/Car/CreateOrEdit").withInt("from", activity.from).navigation(activity,
                        OrderTimeActivity.CREATE)
                } else {
                    activity.showMsg("当前用户无权创建客户")
                }
            }
            activity.from == 6 -> {
                if (activity.key_CreateCustomer) {
                    // The flag is set before navigating so it is already true when the result
                    // returns.
                    activity.AddNewSynthesize = true
                    ARouter.getInstance().build("/Car/CreateOrEdit").withInt("from", activity.from).navigation(activity,
                        OrderTimeActivity.CREATE)
                } else {
                    activity.showMsg("当前用户无权创建客户")
                }
            }
        }


    }

}
