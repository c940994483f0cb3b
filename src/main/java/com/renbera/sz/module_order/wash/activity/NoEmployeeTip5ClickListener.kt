/*
 * Clicking shows a notice that no employees exist and must be added on PC.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

internal class NoEmployeeTip5ClickListener(private val activity: WashDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showMsg("未添加员工，请前往PC端添加")
    }
}
