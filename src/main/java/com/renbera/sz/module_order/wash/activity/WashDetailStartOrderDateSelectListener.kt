/*
 * Turns the date and time picked in a DateDialog into "Y-M-D H:I" text and writes it into the
 * activity's startOrder view. The click listener is held only to reach that activity.
 */
package com.renbera.sz.module_order.wash.activity

import android.widget.TextView
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.module_order.R

class WashDetailStartOrderDateSelectListener(private val clickListener: WashDetailStartOrderDateClickListener) : DateDialog.SelectDateListener {
    /**
     * m is treated as zero-based, so 1 is added. Values below 10 get a leading zero, e.g. m=2,
     * d=5, 9:03 gives "-03-05 09:03".
     */
    override fun onSelectDateListener(y: Int, m: Int, d: Int, hour: Int, minute: Int) {
        var month = m
        month++
        var Y = "" + y
        // Year is padded only below 10, so 2024 stays "2024" while 7 becomes "07".
        if(y < 10){
            Y = "0$y"
        }
        var M = month.toString() + ""
        if(month < 10) {
            M = "0$month"
        }
        var D = d.toString() + ""
        if(d < 10) {
            D = "0$d"
        }
        var H = hour.toString() + ""
        if(hour < 10) {
            H = "0$hour"
        }
        var I = minute.toString() + ""
        if(minute < 10) {
            I = "0$minute"
        }
        // The view is looked up anew on each pick.
        clickListener.activity.findViewById<TextView>(R.id.startOrder).text = "$Y-$M-$D $H:$I"

    }
}
