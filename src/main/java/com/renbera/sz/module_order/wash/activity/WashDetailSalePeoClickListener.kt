/*
 * Opens the multiple-employee picker from the salePeo field, and its answer returns to
 * WashDetailActivity under GlobalKey.SALE_REQUEST_MULTIPLE_EMPLOYEES.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.module_order.R

internal class WashDetailSalePeoClickListener(private val activity: WashDetailActivity) : View.OnClickListener {
    /**
     * The field's text, trimmed, goes as "choosePeople", so the picker receives the names already
     * shown.
     */
    override fun onClick(v: View) {
        // 707: request code for the sales staff picker
        ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
            .withString("choosePeople", activity.findViewById<TextView>(R.id.salePeo).text.toString().trim())
            .navigation(activity, GlobalKey.SALE_REQUEST_MULTIPLE_EMPLOYEES)
    }
}
