/*
 * Toggles whether the customer phone field accepts input, flipping activity.isContainMobile on
 * each click.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.renbera.sz.module_car.R

internal class ContainMobileClickListener(private val activity: CarCreateOrEditActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // When the flag changes from true to false, the checkbox shows as checked and the phone
        // field is disabled and filled with fixed text. The other branch enables the field and
        // empties it for typing.
        if (activity.isContainMobile) {
            activity.isContainMobile = false
            activity.findViewById<ImageView>(R.id.containMobile).setImageResource(R.drawable.checked_bg)
            activity.findViewById<EditText>(R.id.carCusPhone).isEnabled = false
            activity.findViewById<EditText>(R.id.carCusPhone).setText("无手机号")
        } else {
            activity.isContainMobile = true
            activity.findViewById<ImageView>(R.id.containMobile).setImageResource(R.drawable.unchecked_bg)
            activity.findViewById<EditText>(R.id.carCusPhone).isEnabled = true
            activity.findViewById<EditText>(R.id.carCusPhone).setText("")
        }
    }
}
