/*
 * Formats a date and time chosen in DateDialog as a zero-padded "year-month-day hour:minute"
 * string and shows it in the activity's ticketDate TextView, reaching the activity through the
 * click handler that created this listener.
 */
package com.renbera.sz.module_repository.activity

import android.widget.TextView
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.module_repository.R

internal class PickMaterialActivitySetNativeClick2Listener : DateDialog.SelectDateListener {
    private val outer: PickMaterialActivitySetNativeClick2

    constructor(outer: PickMaterialActivitySetNativeClick2) {
        this.outer = outer
    }
    override fun onSelectDateListener(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int
    ) {
        val yearS: String = if (year < 10) "0$year" else year.toString()
        // One is added to month, so the dialog's months are treated as zero-based; for example,
        // month 2, day 5, hour 9 and minute 7 give "-03-05 09:07".
        val monthS: String = if (month + 1 < 10) "0" + (month + 1) else (month + 1).toString()
        val dayS: String = if (day < 10) "0$day" else day.toString()
        val hourS: String = if (hour < 10) "0$hour" else hour.toString()
        val minuteS: String = if (minute < 10) "0$minute" else minute.toString()
        outer.activity.findViewById<TextView>(R.id.ticketDate).text = yearS + "-" + monthS +
                "-" + dayS + " " + hourS + ":" + minuteS
    }
}
