/*
 * Opens the multiple-employee picker from the workPeo field, and its answer returns to
 * WashDetailActivity under GlobalKey.WORK_REQUEST_MULTIPLE_EMPLOYEES.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.module_order.R

internal class WashDetailWorkPeoClickListener(private val activity: WashDetailActivity) : View.OnClickListener {
    /**
     * This differs from the sale staff picker only in the field it reads, workPeo, and the request
     * code passed to navigation.
     */
    override fun onClick(v: View) {
        // 808: request code for the work staff picker
        ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
            .withString("choosePeople", activity.findViewById<TextView>(R.id.workPeo).text.toString().trim())
            .navigation(activity, GlobalKey.WORK_REQUEST_MULTIPLE_EMPLOYEES)
    }
}
