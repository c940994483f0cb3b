/*
 * Sets buttonClick to 1 before calling modifyWashOrder, so the value is already 1 when that method
 * runs.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 * 工单页面编辑点击事件类
 */
internal class WorkProgressEditClickListener constructor(private val activity: WashDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.buttonClick = 1
        activity.modifyWashOrder()
    }
}
