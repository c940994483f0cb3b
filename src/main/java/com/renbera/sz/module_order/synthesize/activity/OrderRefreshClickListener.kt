/*
 * Refresh-button listener that asks for confirmation through customProcess when the activity
 * reports unsaved edits, passing two handlers built from this listener.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

//刷新按钮的点击事件
internal class OrderRefreshClickListener(internal val activity: OrderTimeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        //综合单未保存数据弹框判断刷新
        if (activity.isOrderTimeEdit) {
            activity.customProcess?.show(
                "综合单内容未保存，是否继续刷新？",
                OrderTimeActivityInitView11(this),
                OrderTimeActivityInitView12(this),
                false,
                null
            )
        } else {
            // With no unsaved edits, clearKeyValue runs before start, so start begins from cleared
            // values.
            activity.clearKeyValue()
            activity.start()
        }
    }
}
