/*
 * Receives the item picked in the car-type wheel, shows it in the carType view and refreshes the
 * activity's carTypeParam.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.SingleWheelDialog

class CarTypeItemListener(val owner: CarTypeClickListener) :
    SingleWheelDialog.SelectSingleWheelItemListener {
    override fun onSelectSingleWheelItem(item: String) {
        val tvCarType: TextView = owner.activity.findViewById<TextView>(R.id.carType)
        tvCarType.text = item
        // carTypeParam is recomputed through getCarType only after the view shows the new item.
        owner.activity.carTypeParam = owner.activity.getCarType()
    }
}
