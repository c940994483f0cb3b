/*
 * Receives the pair chosen in the advisers' DoubleWheelDialog and shows its second entry in the
 * activity's businessOwner field.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.DoubleWheelDialog

class AdvisersSelectListener(private val parent: AdvisersClickListener) :
    DoubleWheelDialog.SelectDoubleWheelItemListener {
    override fun onSelectDoubleWheelItem(item: List<String>) {
        val businessOwner = parent.activity.findViewById<TextView>(R.id.businessOwner)
        // item needs at least two entries; a shorter list makes item[1] throw.
        businessOwner.setText(item[1])
    }
}
