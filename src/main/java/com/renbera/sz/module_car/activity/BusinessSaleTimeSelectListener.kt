/*
 * Writes the sale time chosen in a SingleWheelDialog into the businessSaleTime field of the
 * activity held by the parent SaleTimeClickListener.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.SingleWheelDialog

/**
 * 销售时间的选择监听器
 */
class BusinessSaleTimeSelectListener(private val parent: SaleTimeClickListener) :
    SingleWheelDialog.SelectSingleWheelItemListener {

    override fun onSelectSingleWheelItem(item: String) {
        // The view is looked up again on each selection rather than kept in a field.
        val businessSaleTime = parent.activity.findViewById<TextView>(R.id.businessSaleTime)
        businessSaleTime.setText(item)
    }
}
