/*
 * Switches the activity between a free-text special plate entry and the standard
 * province-plus-number entry on each click, by flipping activity.ifComplexPlate and swapping which
 * inputs are visible. The flag on the activity is the only state kept, and both branches clear the
 * special plate field, so text typed in the hidden mode does not carry over.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.renbera.sz.module_car.R

internal class ComplexPlateClickListener(private val activity: CarCreateOrEditActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // The flag is read before it is flipped, so each click moves to the opposite mode, and the
        // isSpecialPlate image follows the new value.
        if (!activity.ifComplexPlate) {
            activity.ifComplexPlate = true
            activity.findViewById<ImageView>(R.id.isSpecialPlate).setImageResource(R.drawable.checked_bg)
            activity.findViewById<EditText>(R.id.carSpecialPlate).setText("")
            activity.findViewById<EditText>(R.id.carPlateNumber).setText("")
            activity.findViewById<RelativeLayout>(R.id.carProvince).visibility = View.GONE
            activity.findViewById<EditText>(R.id.carPlateNumber).visibility = View.GONE
            activity.findViewById<EditText>(R.id.carSpecialPlate).visibility = View.VISIBLE
        } else {
            activity.ifComplexPlate = false
            activity.findViewById<ImageView>(R.id.isSpecialPlate).setImageResource(R.drawable.unchecked_bg)
            // Back in standard mode, carPlateNumber is refilled with "B" rather than left empty.
            activity.findViewById<EditText>(R.id.carPlateNumber).setText("B")
            activity.findViewById<EditText>(R.id.carSpecialPlate).setText("")
            activity.findViewById<RelativeLayout>(R.id.carProvince).visibility = View.VISIBLE
            activity.findViewById<EditText>(R.id.carPlateNumber).visibility = View.VISIBLE
            activity.findViewById<EditText>(R.id.carSpecialPlate).visibility = View.GONE
        }
    }

}
