/*
 * Builds a DateDialog on each click and attaches AnnualTimeSelectListener, which writes the picked
 * date into tvAnnualTime.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import com.renbera.sz.module_car.view.DateDialog

class AnnualTimeClickListener(private val activity: CarEditCarActivity) : View.OnClickListener{
    override fun onClick(view: View) {
        DateDialog(activity).setSelectDateListener(AnnualTimeSelectListener(activity))
    }
}
