/*
 * Forwards every click to PayActivity.changeCheckState with the fixed key "professionPiao",
 * leaving the state change to the activity.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

/**
 *
 *  切换 专业发票 的选中状态
 *
 */
class ProfessionPiaoClickListener(private val activity: PayActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.changeCheckState("professionPiao")
    }


}
