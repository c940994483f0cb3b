/*
 * Turns the date and time picked in DateDialog into a "year-month-day hour:minute" string and puts
 * it in PayActivity's receiveMoneyDate TextView.
 */
package com.renbera.sz.module_order.common.activity

import android.widget.TextView

import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.module_order.R

class ReceiveMoneyDateSelectListener(private val activity: PayActivity): DateDialog.SelectDateListener{
    override fun onSelectDateListener(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        val finalYear = if (year < 10) {"0$year"} else {"$year"}
        // Month arrives zero-based, so 1 is added before padding: 0 becomes "01", 11 becomes "12".
        val finalMonth = if ((month + 1) < 10) {"0${month + 1}"} else {"${month + 1}"}
        val finalDay = if (day < 10) {"0$day"} else {"$day"}
        // Each part gets a leading zero only below 10, so hour 9 gives "09" and minute 30 stays
        // "30".
        val finalHour = if (hour < 10) {"0$hour"} else {"$hour"}
        val finalMinute = if (minute < 10) {"0$minute"} else {"$minute"}
        activity.findViewById<TextView>(R.id.receiveMoneyDate).text = "$finalYear-$finalMonth-$finalDay $finalHour:$finalMinute"
    }
}
