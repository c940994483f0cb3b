/*
 * Receives the item picked in the SingleWheelDialog and writes it into the activity's tvCusFrom,
 * replacing whatever text was there before.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView

import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.SingleWheelDialog

class CusFromSelectListener(private val clickListener: CusFromClickListener) : SingleWheelDialog.SelectSingleWheelItemListener {
    override fun onSelectSingleWheelItem(item: String) {
        val view = clickListener.activity.findViewById<TextView>(R.id.tvCusFrom)
        view.text = item
    }
}
