/*
 * Formats a date and time picked in DateDialog as year-month-day hour:minute with zero-padded
 * parts, and writes the result into the given ContainerView.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.DateDialog

class SelectTimeListener(private val textView: ContainerView?) : DateDialog.SelectDateListener {
    override fun onSelectDateListener(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        val yearString = if (year < 10) "0${year}" else year.toString()
        // The month is shifted by one before padding, so 0 prints as 01 and 11 prints as 12.
        val month1 = month + 1
        val monthString = if (month1 < 10) "0$month1" else month1.toString()
        val dateString = if(day<10) "0$day" else day.toString()
        val hourString = if(hour<10) "0$hour" else hour.toString()
        val minuteString = if(minute<10) "0$minute" else minute.toString()
        // When the view is null, the pick changes nothing.
        textView?.content = "$yearString-$monthString-$dateString $hourString:$minuteString"
    }
}
