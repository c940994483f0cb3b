/*
 * Formats a date chosen in OnlyDateDialog as zero-padded year-month-day text and writes it into a
 * ContainerView. If the ContainerView is null, nothing is written.
 */
package com.renbera.sz.module_order.synthesize.activity

import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog

class SelectTimeListener(private val textView: ContainerView?) : OnlyDateDialog.SelectDateListener {

    override fun onSelectDateListener(year: Int, month: Int, day: Int) {
        val years = if (year < 10) "0$year" else "$year"
        // month is treated as zero-based. Year 7, month 8, day 3 becomes "07-09-03". Years of 10
        // or more are not padded.
        val months = if (month + 1 < 10) "0${month + 1}" else "${month + 1}"
        val days = if (day < 10) "0$day" else "$day"
        textView?.apply { this.setContent("$years-$months-$days") }
    }

}
