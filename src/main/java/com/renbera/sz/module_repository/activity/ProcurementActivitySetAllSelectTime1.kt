/*
 * Writes a date picked in DateDialog into the given ContainerView as "year-month-day hour:minute"
 * text, adding a leading zero to each field below 10. A null view makes the selection do nothing.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.DateDialog

class ProcurementActivitySetAllSelectTime1(
    private val textView: ContainerView?
) : DateDialog.SelectDateListener {

    override fun onSelectDateListener(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        // month is zero-based
        val parts = arrayOf(
            if (year < 10) "0$year" else year.toString(),
            if (month + 1 < 10) "0${month + 1}" else (month + 1).toString(),
            if (day < 10) "0$day" else day.toString(),
            if (hour < 10) "0$hour" else hour.toString(),
            if (minute < 10) "0$minute" else minute.toString()
        )
        if (textView != null) {
            // For example, year 2024, month 0, day 5, hour 9 and minute 30 give "2024-01-05
            // 09:30".
            textView.setContent(parts[0] + "-" + parts[1] + "-" + parts[2] + " " + parts[3] + ":" + parts[4]);
        }
    }
}
