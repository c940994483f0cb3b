/*
 * Forwards each click straight to modifyWashOrder on the activity and holds no state of its own.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 * 修改按钮点击事件类
 */
internal class ModifyClickListener(private val activity: WashDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.modifyWashOrder()
    }
}
