/*
 * Builds a DateDialog on each click and attaches RegisterDateSelectListener, which writes the
 * picked date into registerDate.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import com.renbera.sz.module_car.view.DateDialog

class RegisterDateClickListener(private val activity: CarEditCarActivity) : View.OnClickListener{
    override fun onClick(view: View) {
        DateDialog(activity).setSelectDateListener(RegisterDateSelectListener(activity))
    }
}
