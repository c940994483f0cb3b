/*
 * Handles a tap by opening a wheel picker over the activity's car types, with CarTypeItemListener
 * receiving the choice.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.SingleWheelDialog

class CarTypeClickListener (val activity:CarEditCarActivity): View.OnClickListener {



    override fun onClick(view: View) {
        // The trimmed text in the carType view is passed in as the current value.
        SingleWheelDialog(activity,activity.types.toMutableList(),
            activity.findViewById<TextView>(R.id.carType).text.toString().trim())
            .setSelectItemListener(CarTypeItemListener(this))

    }
}
