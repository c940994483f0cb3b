/*
 * Writes the second entry of the pair picked in the adviser dialog into tvCusAdviser; a list
 * shorter than two entries makes item[1] throw.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView

import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.DoubleWheelDialog

class CusAdviserSelectListener(private val clickListener: CusAdviserClickListener) : DoubleWheelDialog.SelectDoubleWheelItemListener {
    override fun onSelectDoubleWheelItem(item: List<String>) {
        val view = clickListener.activity.findViewById<TextView>(R.id.tvCusAdviser)
        view.text = item[1]
    }
}
