/*
 * Click handler that creates a TipsDialog on PayActivity asking whether to leave before settlement
 * is finished.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import com.renbera.sz.baselibs.view.dialog.TipsDialog

class PayActivityInitView1(private val activity: PayActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        TipsDialog(activity, "尚未完成结算是否退出？", "是", "否")
    }
}
