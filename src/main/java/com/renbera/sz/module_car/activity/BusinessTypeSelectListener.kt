/*
 * Puts the type chosen in the SingleWheelDialog back into the businessType field, the same view
 * whose text BusinessTypeClickListener passed when opening the dialog.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.SingleWheelDialog

class BusinessTypeSelectListener(private val parent: BusinessTypeClickListener) :
    SingleWheelDialog.SelectSingleWheelItemListener {

    override fun onSelectSingleWheelItem(item: String) {
        val businessType = parent.activity.findViewById<TextView>(R.id.businessType)
        businessType.setText(item)
    }
}
