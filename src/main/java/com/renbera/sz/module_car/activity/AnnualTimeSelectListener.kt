/*
 * Receives the date picked in DateDialog, turns it into a zero-padded year-month-day string and
 * shows it in the tvAnnualTime TextView of CarEditCarActivity.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.DateDialog

class AnnualTimeSelectListener(private val activity: CarEditCarActivity) : DateDialog.SelectDateListener{
    override fun onSelectDateListener(year: Int, month: Int, day: Int) {
        val yearStr = if (year < 10) "0$year" else "$year"
        // The month arrives zero-based, so 1 is added before padding: month 0 gives "01" and month
        // 11 gives "12".
        var monthStr = if (month + 1 < 10) "0${month + 1}" else "${month + 1}"
        val dayStr = if (day < 10) "0$day" else "$day"

        val annualTime = activity.findViewById<TextView>(R.id.tvAnnualTime)
        annualTime.text = "$yearStr-$monthStr-$dayStr"
    }
}
