/*
 * Opens a long-text choice dialog over the activity's insurance options, preset to the tvInsurance
 * field's trimmed text, and routes the pick to InsuranceSelectListener.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.widget.LongTextDialog
import com.renbera.sz.module_car.R

internal class InsuranceClickListener(internal val activity: CarEditCarActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // insurances must already be loaded when tapped, or the !! throws.
        LongTextDialog(activity, activity.insurances!!, activity.findViewById<TextView>(R.id.tvInsurance).text.toString().trim()).setSelectItemListener(InsuranceSelectListener(this))
    }
}
