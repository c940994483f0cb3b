/*
 * Writes a DateDialog selection into WashActivity's planOrder TextView as year-month-day
 * hour:minute, with each part padded to two digits, reaching the activity through outer.activity.
 */
package com.renbera.sz.module_order.wash.activity

import android.widget.TextView

import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.module_order.R

class PlanOrderDateSelectListener(private val outer: TimeClickListener) : DateDialog.SelectDateListener {

    override fun onSelectDateListener(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        val yearText = if (year < 10) "0$year" else "$year"
        // Adds 1 before padding, so month 0 shows as 01 and month 11 shows as 12.
        val monthText = if (month + 1 < 10) "0${month + 1}" else "${month + 1}"
        val dayText = if (day < 10) "0$day" else "$day"
        val hourText = if (hour < 10) "0$hour" else "$hour"
        val minuteText = if (minute < 10) "0$minute" else "$minute"
        outer.activity.findViewById<TextView>(R.id.planOrder).text = "$yearText-$monthText-$dayText $hourText:$minuteText"
    }

}
