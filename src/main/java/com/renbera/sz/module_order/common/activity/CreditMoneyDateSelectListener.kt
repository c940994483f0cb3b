/*
 * Writes the date picked in OnlyDateDialog into the pay screen's creditMoneyDate text view,
 * zero-padding each part.
 */
package com.renbera.sz.module_order.common.activity

import android.widget.TextView

import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog
import com.renbera.sz.module_order.R

class CreditMoneyDateSelectListener(private val activity: PayActivity): OnlyDateDialog.SelectDateListener{

    override fun onSelectDateListener(year: Int, month: Int, day: Int) {
        // Only years below 10 get a leading zero, so 2024 stays "2024".
        val finalYear = if (year < 10) {"0$year"} else {"$year"}
        // Month is zero-based here too: 11 becomes "12".
        val finalMonth = if ((month + 1) < 10) {"0${month + 1}"} else {"${month + 1}"}
        // Day 5 becomes "05" and day 15 stays "15".
        val finalDay = if (day < 10) {"0$day"} else {"$day"}
        // Date only, as year-month-day with no time part.
        activity.findViewById<TextView>(R.id.creditMoneyDate).text = "$finalYear-$finalMonth-$finalDay"
    }
}
