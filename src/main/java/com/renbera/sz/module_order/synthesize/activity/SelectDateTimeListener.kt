/*
 * Formats a date and time picked in DateDialog as zero-padded text and writes it into a
 * ContainerView.
 */
package com.renbera.sz.module_order.synthesize.activity

import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.DateDialog

//设置所有选择日期
class SelectDateTimeListener internal constructor(private val textView: ContainerView?) : DateDialog.SelectDateListener {

    /**
     * Each field below 10 gets one leading zero, so 7 becomes 07; values of 10 or more pass
     * through unchanged.
     */
    override fun onSelectDateListener(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        val yearString: String
        if (year < 10) {
            yearString = "0$year"
        } else {
            yearString = year.toString()
        }

        val monthString: String
        // month arrives zero-based and is shifted by one before padding: 0 gives 01, 8 gives 09,
        // 11 gives 12.
        if ((month + 1) < 10) {
            monthString = "0${(month + 1)}"
        } else {
            monthString = (month + 1).toString()
        }

        val dayString: String
        if (day < 10) {
            dayString = "0$day"
        } else {
            dayString = day.toString()
        }

        val hourString: String
        if (hour < 10) {
            hourString = "0$hour"
        } else {
            hourString = hour.toString()
        }

        val minuteString: String
        if (minute < 10) {
            minuteString = "0$minute"
        } else {
            minuteString = minute.toString()
        }

        // Hour 7 and minute 5 end as 07:05 in the written text. When textView is null, nothing is
        // written.
        textView?.setContent("$yearString-$monthString-$dayString $hourString:$minuteString")
    }
}
