/*
 * Writes the option chosen in the long-text dialog into the tvInsurance field, reaching the
 * activity through the click listener that opened the dialog.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView
import com.renbera.sz.baselibs.widget.LongTextDialog
import com.renbera.sz.module_car.R

internal class InsuranceSelectListener(private val listener: InsuranceClickListener) : LongTextDialog.SelectSingleWheelItemListener {

    override fun onSelectSingleWheelItem(item: String) {
        listener.activity.findViewById<TextView>(R.id.tvInsurance).text = item
    }
}
