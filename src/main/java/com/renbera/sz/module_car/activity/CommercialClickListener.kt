/*
 * Marks the commercial option as chosen by swapping the checked and unchecked images between the
 * two ImageViews and storing useAs as 2 on the activity.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.ImageView
import com.renbera.sz.module_car.R

class CommercialClickListener(private val activity: CarEditCarActivity) : View.OnClickListener{
    override fun onClick(view: View) {
        activity.findViewById<ImageView>(R.id.non_commercial).setImageResource(R.drawable.unchecked_bg)
        activity.findViewById<ImageView>(R.id.commercial).setImageResource(R.drawable.checked_bg)
        // NonCommercialClickListener stores 1 for the other choice.
        activity.useAs = 2
    }
}
