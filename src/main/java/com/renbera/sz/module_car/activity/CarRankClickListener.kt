/*
 * Lets the user pick a car rank from a wheel dialog preset to the rank field's current trimmed
 * text.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.SingleWheelDialog

internal class CarRankClickListener(internal val activity: CarEditCarActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // ranks must already be loaded when the field is tapped, or the !! throws.
        SingleWheelDialog(activity, activity.ranks!!, activity.findViewById<TextView>(R.id.carRank).text.toString().trim()).setSelectItemListener(CarRankSelectListener(this))
    }
}
