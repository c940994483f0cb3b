/*
 * Turns a date-and-time picker choice into zero-padded text and writes it into the given container
 * view, if any.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.DateDialog

internal class RepoCheckDateSelectListener(private val textView: ContainerView?) : DateDialog.SelectDateListener {
    override fun onSelectDateListener(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int
    ) {
        // Only years below 10 get a leading zero; the year is never padded to four digits.
        val y: String = if (year < 10)
            "0$year"
        else
            year.toString()

        // month arrives zero-based
        val formatMonth = month + 1
        // Example: month 8 becomes 9, then "09"; month 11 becomes 12 and stays unpadded.
        val m: String = if (formatMonth < 10)
            "0$formatMonth"
        else
            formatMonth.toString()

        val d: String = if (day< 10)
            "0$day"
        else
            day.toString()

        val h: String = if (hour < 10)
            "0$hour"
        else
            hour.toString()

        val min: String = if (minute < 10)
            "0$minute"
        else
            minute.toString()
        // Day 5 and minute 7 come out as 05 and 07 in the year-month-day hour:minute text.
        textView?.setContent("$y-$m-$d $h:$min")
    }
}
