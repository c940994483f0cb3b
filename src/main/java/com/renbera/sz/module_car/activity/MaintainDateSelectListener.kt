/*
 * Receives the date picked in DateDialog, formats it as zero-padded year-month-day and shows it in
 * the maintainDate TextView of CarEditCarActivity.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.DateDialog

class MaintainDateSelectListener(private val activity: CarEditCarActivity) : DateDialog.SelectDateListener{
    override fun onSelectDateListener(year: Int, month: Int, day: Int) {
        // Padding applies only below 10, so 7 becomes "07" while a four-digit year passes through
        // unchanged.
        val yearStr = if (year < 10) "0$year" else "$year"
        var monthStr = if ((month + 1) < 10) "0${month + 1}" else "${month + 1}"
        val dayStr = if (day < 10) "0$day" else "$day"

        val maintainDate = activity.findViewById<TextView>(R.id.maintainDate)
        maintainDate.text = "$yearStr-$monthStr-$dayStr"
    }
}
