/*
 * Writes a date picked in a DateDialog into the given ContainerView as year-month-day hour:minute,
 * and nothing is written if the view is null. Month is raised by one first, and each part below 10
 * gets one leading zero: year 2023, month 0, day 5, hour 9 and minute 7 give 2023-01-05 09:07.
 */
package com.renbera.sz.module_order.synthesize.activity

import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.DateDialog

class RapidOrderTimeActivitySetAllSelectTime1(private val textView : ContainerView?) : DateDialog.SelectDateListener {
    override fun onSelectDateListener(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int
    ) {
        var mm = month
        mm += 1 //月从零开始
        var yearStr = "" + year
        var dayStr = "$day" //日
        var monthStr = "" + mm
        var hourStr = "" + hour
        var minuteStr = "" + minute
        if (year < 10) {
            yearStr = "0$yearStr"
        }
        if (day < 10) {
            dayStr = "0$dayStr"
        }
        if (hour < 10) {
            hourStr = "0$hourStr"
        }
        if (minute < 10) {
            minuteStr = "0$minuteStr"
        }
        // Checked after the +1, so month 8 from the picker becomes 09, while 9 becomes 10 with no
        // padding.
        if (mm < 10) {
            monthStr = "0$monthStr"
        }
        textView?.setContent(
            yearStr + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr
        )
    }
}
