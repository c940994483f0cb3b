/*
 * This works like the plain dismiss listener: a tap only closes the activity's custom progress
 * dialog when it is non-null, leaving the list data untouched.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

/**
 * 快速开单关闭加载弹窗的点击监听器
 * 功能说明：点击后关闭自定义加载弹窗
 */
internal class RapidOrderTimeMealDeleteDismissProgressClickListener(private val outer: RapidOrderTimeActivityItemChildListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 1. 获取工时Activity实例
        val activity = outer.activity
        // 2. 关闭自定义加载弹窗
        activity.customProcess?.dismiss()
    }
}
