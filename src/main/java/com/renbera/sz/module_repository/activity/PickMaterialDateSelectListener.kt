/*
 * Turns the date and time picked in a DateDialog into text and writes it into the outDate TextView
 * of the PickMaterialActivity it was built with; each part below 10 gets one leading zero.
 */
package com.renbera.sz.module_repository.activity

import android.widget.TextView
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.module_repository.R

internal class PickMaterialDateSelectListener(private val activity: PickMaterialActivity) :
    DateDialog.SelectDateListener {

    override fun onSelectDateListener(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int
    ) {
        var yearStr = year.toString()
        // Only one zero is added, so year 5 becomes "05" while 999 stays "999".
        if (year < 10) yearStr = "0$year"
        // month arrives zero-based, so 0 becomes "01".
        var monthStr = (month + 1).toString()
        if (month + 1 < 10) monthStr = "0${month + 1}"
        // Day is used as given, with no shift like month.
        var dayStr = day.toString()
        if (day < 10) dayStr = "0$day"
        var hourStr = hour.toString()
        if (hour < 10) hourStr = "0$hour"
        var minuteStr = minute.toString()
        if (minute < 10) minuteStr = "0$minute"
        // For example, month 0, day 5, hour 9 and minute 7 give "-01-05 09:07" after the year.
        activity.findViewById<TextView>(R.id.outDate).text =
            yearStr + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr
    }

}
