package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.set.GlobalKey

class MultipleEmployeesClickListener(private val activity: PickOrderDetailActivity):View.OnClickListener{
    override fun onClick(p0: View?) {
        // Results come back to the activity's onActivityResult with request code 909; pickOrderId is read
        // at click time.
        ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
            .withInt("aimAt", 1)
            .withInt("orderId", activity.pickOrderId)
            .withInt("type", 1)
            .navigation(activity, GlobalKey.LET_EMPLOYEES_CHECK_CAR)
    }
}
