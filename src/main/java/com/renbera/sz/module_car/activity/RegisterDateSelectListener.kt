/*
 * Receives the date picked in DateDialog, formats it as zero-padded year-month-day and shows it in
 * the registerDate TextView of CarEditCarActivity.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.DateDialog

class RegisterDateSelectListener(private val activity: CarEditCarActivity) : DateDialog.SelectDateListener{
    override fun onSelectDateListener(year: Int, month: Int, day: Int) {
        val yearStr = if (year < 10) "0$year" else "$year"
        // The month is zero-based, so 1 is added first: month 8 becomes "09", while month 9
        // becomes "10" with no padding.
        var monthStr = if ((month + 1) < 10) "0${month + 1}" else "${month + 1}"
        val dayStr = if (day < 10) "0$day" else "$day"

        val registerDate = activity.findViewById<TextView>(R.id.registerDate)
        registerDate.text = "$yearStr-$monthStr-$dayStr"
    }
}
