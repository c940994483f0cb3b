/*
 * Writes the province picked in ProvinceDialog back into the activity's province text view,
 * reaching the activity through the click listener that created the dialog.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.ProvinceDialog

class ProvinceSelectListener internal constructor(
    private val listener: ProvinceDialogClickListener
) : ProvinceDialog.ReturnProvinceListener {
    override fun onSelectProvinceListener(province: String) {
        listener.activity.findViewById<TextView>(R.id.carProvinceText).text = province
    }
}
