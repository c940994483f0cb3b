package com.renbera.sz.module_construction.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 维修派工按钮点击监听
 * @param activity WorkshopScheduleDetailActivity
 */
internal class SetJudgeClickListener(private val activity: WorkshopScheduleDetailActivity): View.OnClickListener {
    override fun onClick(it: View) {
        // Key 486 must be in workPermissions, or !! throws instead of showing the denial message.
        if (activity.workPermissions[486]!!){
            //维修派工前判断下是否有工项
            if (activity.maintainList != null && activity.maintainList!!.size >= 1) {
                activity.ifClickBtn = true
                // Started for a result under request code 707.
                ARouter.getInstance()
                    .build("/EmpChoose/MultipleEmployees")
                    .withInt("aimAt", 3)
                    .navigation(activity, 707)
            } else {
                activity.showMsg("请添加维修派工项目")
            }
        } else {
            activity.showMsg("您无权操作!")
        }
    }
}
