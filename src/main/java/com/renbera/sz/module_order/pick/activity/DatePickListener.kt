/*
 * Turns the date and time picked in a DateDialog into text for the pickDate view. Each part below
 * 10 is zero-padded to two digits.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.TextView
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.module_order.R

class DatePickListener internal constructor(private val owner: DatePickClickListener):DateDialog.SelectDateListener{
    override fun onSelectDateListener(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        min: Int
    ) {
        var year_str = year.toString();
        // The incoming month is treated as zero-based, so month 8 is written as "09" and month 11
        // as "12".
        var month_str = (month + 1).toString();
        var day_str = day.toString();
        var hour_str = hour.toString();
        var min_str = min.toString();
        if (year < 10) {
            year_str = ("0$year_str")
        }
        if (month + 1 < 10) {
            month_str = ("0$month_str")
        }
        if (day < 10) {
            day_str = ("0$day_str")
        }
        if (hour < 10) {
            hour_str = ("0$hour_str")
        }
        if (min < 10) {
            min_str = ("0$min_str")
        }
        // The text has the form year-month-day hour:min, so hour 7 and min 5 end as "07:05".
        owner.activity.findViewById<TextView>(R.id.pickDate)
            .text =
            "$year_str-$month_str-$day_str $hour_str:$min_str"
    }
}
