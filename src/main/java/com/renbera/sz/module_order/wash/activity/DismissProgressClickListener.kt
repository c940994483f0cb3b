/*
 * Closes the activity's customProcess prompt and does nothing else; it serves as the cancel action
 * of the settlement-undo prompt.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 * 关闭进度条
 * */
internal class DismissProgressClickListener(private val activity: WashDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.customProcess?.dismiss()
    }
}
