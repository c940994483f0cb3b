/*
 * Opens the multiple-employee chooser for the pick order shown in PickOrderDetailActivity, started
 * for a result so the chosen employees return to that activity under
 * GlobalKey.LET_EMPLOYEES_CHECK_CAR.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.set.GlobalKey

/**
 *
 *
 * 功能描述      选择多个员工
 */
class CheckCarBeforeEmployeesClickListener (val activity :PickOrderDetailActivity): View.OnClickListener{
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
            .withInt("aimAt",1)
            .withInt("orderId",activity!!.pickOrderId)
            .withInt("type",1)
            .navigation(activity,GlobalKey.LET_EMPLOYEES_CHECK_CAR)
    }

}
