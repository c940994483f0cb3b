/*
 * Opens the province picker dialog preset with the province text currently shown, and wires its
 * selection callback to ProvinceSelectListener.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.ProvinceDialog

internal class ProvinceDialogClickListener(
    val activity: CarCreateOrEditActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val mAlertDialog =
            ProvinceDialog(activity, R.layout.car_dialog_province, (activity.findViewById<TextView>(R.id.carProvinceText).text
                .toString().trim()))
        // The chosen province flows back through this listener's activity reference.
        mAlertDialog.setOnReturnProvinceListener(ProvinceSelectListener(this))
    }
}
