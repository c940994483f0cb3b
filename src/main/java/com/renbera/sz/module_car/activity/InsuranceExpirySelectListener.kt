/*
 * Receives the date picked in DateDialog, formats it as zero-padded year-month-day and shows it in
 * the tvInsuranceExpiry TextView of CarEditCarActivity.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.DateDialog

class InsuranceExpirySelectListener(private val activity: CarEditCarActivity) : DateDialog.SelectDateListener{
    override fun onSelectDateListener(year: Int, month: Int, day: Int) {
        val yearStr = if (year < 10) "0$year" else "$year"
        // Adds 1 to the zero-based month before padding, so month 2 becomes "03", and day 5
        // becomes "05" on the next line.
        var monthStr = if (month + 1 < 10) "0${month + 1}" else "${month + 1}"
        val dayStr = if (day < 10) "0$day" else "$day"

        val insuranceExpiryView = activity.findViewById<TextView>(R.id.tvInsuranceExpiry)
        insuranceExpiryView.text = "$yearStr-$monthStr-$dayStr"
    }
}
