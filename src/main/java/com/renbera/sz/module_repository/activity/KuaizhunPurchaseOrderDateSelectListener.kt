/*
 * Writes a date and time picked in DateDialog into the goodsDate field of
 * KuaizhunPurchaseOrderActivity, as year-month-day hour:minute.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.module_repository.R

class KuaizhunPurchaseOrderDateSelectListener : DateDialog.SelectDateListener {
    private val activity: KuaizhunPurchaseOrderActivity

    constructor(activity: KuaizhunPurchaseOrderActivity) {
        this.activity = activity
    }

    override fun onSelectDateListener(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        val selectYear: String
        val selectMonth: String
        val selectDate: String
        val selectHour: String
        val selectMinute: String
        selectYear = if (year < 10) "0$year" else "$year"
        // The month arrives one below the shown number, so month 0 becomes "01" and month 11
        // becomes "12".
        selectMonth = if (month + 1 < 10) "0" + (month + 1) else "" + (month + 1)
        selectDate = if (day < 10) "0$day" else "$day"
        selectHour = if (hour < 10) "0$hour" else "$hour"
        // Values under 10 gain a leading zero, for example hour 9 becomes "09", while 10 and above
        // stay as they are.
        selectMinute = if (minute < 10) "0$minute" else "$minute"

        activity.findViewById<ContainerView>(R.id.goodsDate)
            .setContent("$selectYear-$selectMonth-$selectDate $selectHour:$selectMinute")
    }

}
