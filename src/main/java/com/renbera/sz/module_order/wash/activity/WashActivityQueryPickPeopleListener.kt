/*
 * Click handler that ignores which view was tapped and asks the given WashActivity to show a fixed
 * message.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 * 提示未添加员工，需前往PC端添加
 */
internal class WashActivityQueryPickPeopleListener(private val mActivity: WashActivity) :
        View.OnClickListener {
    /**
     * Each click shows the message again, with no state kept between clicks.
     */
    override fun onClick(v: View) {
        mActivity.showMsg("未添加员工，请前往PC端添加")
    }
}
