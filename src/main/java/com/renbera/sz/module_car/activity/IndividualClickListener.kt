/*
 * Switches ownership to individual: checks the individual box, unchecks company, sets carBelong to
 * 1 and hides the company-only section.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.renbera.sz.module_car.R

internal class IndividualClickListener(internal val activity: CarEditCarActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.findViewById<ImageView>(R.id.individual).setImageResource(R.drawable.checked_bg)
        activity.findViewById<ImageView>(R.id.company).setImageResource(R.drawable.unchecked_bg)
        activity.carBelong = 1
        // GONE rather than INVISIBLE, so the hidden company section takes no layout space.
        activity.findViewById<RelativeLayout>(R.id.companyExtra).visibility = View.GONE
    }
}
