/*
 * Sets buttonClick to 2, then edits the order when Key_EditOrder is set, or otherwise dispatches
 * on buttonClick.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 * 工单页面按钮动作点击事件类
 */
internal class WorkProgressActionClickListener(private val activity: WashDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.buttonClick = 2

        if (activity.Key_EditOrder) {
            activity.modifyWashOrder()
        } else if (activity.buttonClick > 0) {
            // Because buttonClick was just set to 2, this reaches btnPayOnClick.
            when (activity.buttonClick) {
                1 -> activity.btnHandleOnClick()
                2 -> activity.btnPayOnClick()
            }
        }
    }
}
