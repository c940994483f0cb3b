package com.renbera.sz.module_order.synthesize.activity

import android.view.View

//关闭弹框并保存综合单信息
private class MenuSaveClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.customProcess?.dismiss()
        // Unlike SaveOrderInfoClickListener, this resets saveOperation and isSaveToNext and sets isorderMenuClick
        // true.
        activity.saveOperation = 0
        activity.isSaveToNext = false
        activity.isorderMenuClick = true;
        activity.saveOrderInfo()
    }
}
