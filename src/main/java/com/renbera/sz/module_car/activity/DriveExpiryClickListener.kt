/*
 * Opens a date dialog on click and fills the driveExpiry text view with the picked date as
 * year-month-day, padding each part to two digits.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.TextView

import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.DateDialog

class DriveExpiryClickListener(private val activity: CarEditCustomerActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        DateDialog(activity).setSelectDateListener { _year, _month, _day ->
            var year = _year.toString()
            var month = (_month + 1).toString()
            var day = _day.toString()

            if (_year < 10) {
                year = "0$_year"
            }
            // The callback's month gets one added before padding, so month 0 with day 9 in 2025
            // gives 2025-01-09.
            if (_month + 1 < 10) {
                month = "0${_month + 1}"
            }
            if (_day < 10) {
                day = "0$_day"
            }

            activity.findViewById<TextView>(R.id.driveExpiry).text = "$year-$month-$day"
        }
    }

}
