/*
 * Creates a DateDialog and hands the chosen date to PlanOrderDateSelectListener, which gets this
 * listener and through it the activity.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.view.dialog.DateDialog

class TimeClickListener(val activity: WashActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        var dateDialog = DateDialog(activity)
        dateDialog.setSelectDateListener(PlanOrderDateSelectListener(this))
    }
}
