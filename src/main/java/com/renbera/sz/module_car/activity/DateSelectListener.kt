/*
 * Writes a date picked in DateDialog into the spCarAnnInspection view as year-and-month text.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.DateDialog

class DateSelectListener(val owner:DateDialogClickListener): DateDialog.SelectDateListener {
    override fun onSelectDateListener(year: Int, month: Int, day: Int) {
        val tvSpCarAnnInspection: TextView = owner.activity.findViewById<TextView>(R.id.spCarAnnInspection)
        // The day is ignored; the text joins the year, the shop_appo_appo_accord string, the month
        // and the shop_appo_appo_month string, in that order.
        tvSpCarAnnInspection.text = "$year" + owner.activity.getString(R.string.shop_appo_appo_accord) + month + owner.activity.getString(R.string.shop_appo_appo_month)
    }
}
