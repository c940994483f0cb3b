/*
 * Turns the values chosen in a DateDialog into text of the form year-month-day hour:minute and
 * puts it in the pickDate TextView. Each part below 10 gets a leading zero.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.TextView

import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.module_order.R

class PickDateSelectListener constructor(private val listener: PickDateClickListener) :
    DateDialog.SelectDateListener {
    override fun onSelectDateListener(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int
    ) {
        val yearStr: String = if (year < 10) {
            "0$year"
        } else {
            year.toString()
        }
        // Month is raised by one before padding, so a month value of 0 shows as 01 and 11 shows as
        // 12.
        val monthInt: Int = month + 1
        val monthStr: String = if (monthInt < 10) {
            "0$monthInt"
        } else {
            monthInt.toString()
        }
        val dayStr: String = if (day < 10) {
            "0$day"
        } else {
            day.toString()
        }
        val hourStr: String = if (hour < 10) {
            "0$hour"
        } else {
            hour.toString()
        }
        val minuteStr: String = if (minute < 10) {
            "0$minute"
        } else {
            minute.toString()
        }
        listener.activity.findViewById<TextView>(R.id.pickDate).text =
            "$yearStr-$monthStr-$dayStr $hourStr:$minuteStr"
    }
}
