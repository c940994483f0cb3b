/*
 * Marks the non-commercial option as chosen by swapping the checked and unchecked images between
 * the two ImageViews and storing useAs as 1.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.ImageView
import com.renbera.sz.module_car.R

class NonCommercialClickListener(private val activity: CarEditCarActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.findViewById<ImageView>(R.id.non_commercial).setImageResource(R.drawable.checked_bg)
        activity.findViewById<ImageView>(R.id.commercial).setImageResource(R.drawable.unchecked_bg)
        // CommercialClickListener stores 2 for the other choice.
        activity.useAs = 1
    }
}
