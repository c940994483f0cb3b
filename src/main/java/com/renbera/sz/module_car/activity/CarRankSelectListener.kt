/*
 * Writes the rank chosen in the wheel dialog into the carRank field, reaching the activity through
 * the click listener that opened the dialog.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.SingleWheelDialog

internal class CarRankSelectListener(private val listener: CarRankClickListener) : SingleWheelDialog.SelectSingleWheelItemListener {

    override fun onSelectSingleWheelItem(item: String) {
        listener.activity.findViewById<TextView>(R.id.carRank).text = item
    }
}
