/*
 * Opens a DateDialog on tap and hands the chosen date to DateSelectListener, which reaches the
 * activity through this listener.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import com.renbera.sz.module_car.view.DateDialog

class DateDialogClickListener (val activity:CarEditCarActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DateDialog(activity).setSelectDateListener(
             DateSelectListener(this)
        )

    }
}
