package com.renbera.sz.module_car.activity

import android.view.View
import com.renbera.sz.module_car.view.DateDialog

class CarInsuranceExpiryClickListener(private val activity: CarEditCarActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The picked date is written to the screen by InsuranceExpirySelectListener.
        DateDialog(activity).setSelectDateListener(InsuranceExpirySelectListener(activity))
    }
}
