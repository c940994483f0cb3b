/*
 * On click, shows sendDialog and then routes to the hybrid report screen, carrying the activity's
 * order and report ids.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 洗车单页面跳转报告页点击事件类
 */
internal class ReportNavigationClickListener(private val activity: WashDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        // The ?. skips this step when sendDialog is null, and navigation still runs.
        activity.sendDialog?.show()

        ARouter.getInstance()
                .build("/Hybrid/HybridActivity")
                .withInt("orderId", activity.washOrderId)
                .withInt("reportId", activity.reportId)
                .navigation()
    }
}
