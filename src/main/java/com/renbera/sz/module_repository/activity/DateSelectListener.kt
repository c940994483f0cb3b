/*
 * Turns a date and time picked in DateDialog into year-month-day hour:minute text and writes it
 * into the given ContainerView. Each part is zero-padded to at least two digits. A null view means
 * the text is built and then dropped.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.DateDialog

class DateSelectListener(private val  textView: ContainerView?) :DateDialog.SelectDateListener{
    override fun onSelectDateListener(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        var yearStr=""
        var monthStr=""
        var dayStr=""
        var hourStr=""
        var minuteStr=""
        yearStr = if (year<10){
            "0$year"
        }else{
            year.toString()
        }
        // The month arrives zero-based, so 0 becomes "01" and 11 becomes "12".
        monthStr = if ((month + 1) < 10){
            "0"+(month+1).toString()
        }else{
            (month+1).toString()
        }
        dayStr = if (day < 10){
            "0$day"
        }else{
            day.toString()
        }
        hourStr = if (hour < 10){
            "0$hour"
        }else{
            hour.toString()
        }
        minuteStr = if (minute < 10){
            "0$minute"
        }else{
            minute.toString()
        }

        // For example, hour 9 and minute 7 give "09:07" at the end of the string.
        val time = "$yearStr-$monthStr-$dayStr $hourStr:$minuteStr"
        textView?.content = time
    }

}
