/*
 * Selects the company option by swapping the checked and unchecked images between the individual
 * and company ImageViews, storing carBelong as 2 and showing the companyExtra layout.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.renbera.sz.module_car.R

class CompanyBelongClickListener(private val activity: CarEditCarActivity) : View.OnClickListener{
    override fun onClick(view: View) {
        activity.findViewById<ImageView>(R.id.individual).setImageResource(R.drawable.unchecked_bg)
        activity.findViewById<ImageView>(R.id.company).setImageResource(R.drawable.checked_bg)
        activity.carBelong = 2
        val companyExtraView = activity.findViewById<RelativeLayout>(R.id.companyExtra)
        // This listener only makes companyExtra visible and never hides it again.
        companyExtraView.visibility = View.VISIBLE
    }
}
