/*
 * Dismisses the activity's dialog only when isorderMenuClick is false, then dismisses
 * customProcess whenever it is present, regardless of that flag.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

/**
 * 关闭加载视图
 */
internal class DismissProgressClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!activity.isorderMenuClick) {
            if (activity.dialog != null) {
                activity.dialog!!.dismiss()
            }
        }
        if (activity.customProcess != null) {
            activity.customProcess!!.dismiss()
        }
    }
}
