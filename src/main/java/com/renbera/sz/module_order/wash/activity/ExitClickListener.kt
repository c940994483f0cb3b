/*
 * Handles the exit button by posting a refresh event and then finishing the activity, or, for an
 * unpaid order that ifModified reports as edited, by building a TipsDialog instead.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import org.greenrobot.eventbus.EventBus

/**
 * 退出按钮点击事件类
 */
internal class ExitClickListener(private val activity: WashDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        EventBus.getDefault().post(MessageEvent("刷新工单界面"))

        // A paid order finishes at once, without checking ifModified.
        if (!activity.isAlreadyPay) {
            if (activity.ifModified()) {
                TipsDialog(activity, "您编辑的洗车单尚未保存，是否要退出？", "是", "否")
            } else {
                activity.finish()
            }
        } else {
            activity.finish()
        }
    }
}
