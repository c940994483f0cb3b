package com.renbera.sz.module_order.synthesize.activity

import android.view.View

//关闭弹框并保存综合单信息
private class SaveOrderInfoClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.customProcess?.dismiss()
        // Unlike MenuSaveClickListener, this leaves saveOperation and isSaveToNext alone and sets
        // isorderMenuClick false.
        activity.isorderMenuClick = false;
        activity.saveOrderInfo()
    }
}
