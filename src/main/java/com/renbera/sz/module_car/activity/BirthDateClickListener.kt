/*
 * Opens a date dialog on click and writes the picked date into the birth-date text view as
 * year-month-day, with each part padded to two digits.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.TextView

import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.DateDialog

class BirthDateClickListener(private val activity: CarEditCustomerActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        DateDialog(activity).setSelectDateListener { _year, _month, _day ->
            var year = _year.toString()
            var month = (_month + 1).toString()
            var day = _day.toString()

            if (_year < 10) {
                year = "0$_year"
            }
            // The dialog's month gets one added before padding, so year 2024, month 2, day 5 shows
            // as 2024-03-05.
            if (_month + 1 < 10) {
                month = "0${_month + 1}"
            }
            if (_day < 10) {
                day = "0$_day"
            }

            activity.findViewById<TextView>(R.id.tvCusBirthDate).text =
                "$year-$month-$day"
        }
    }

}
