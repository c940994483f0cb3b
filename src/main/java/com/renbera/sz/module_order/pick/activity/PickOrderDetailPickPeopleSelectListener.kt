/*
 * Writes the chosen salesperson into the pickPeo text view, taking the second entry of the
 * two-wheel selection, so item must hold at least two strings.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.TextView
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.module_order.R

/**
 * 提车业务员选中回调
 */
internal class PickOrderDetailPickPeopleSelectListener(private val owner: PickOrderDetailActivityQueryPickPeople1) : DoubleWheelDialog.SelectDoubleWheelItemListener{

    override fun onSelectDoubleWheelItem(item: List<String>) {
        val pickPeo: TextView = owner.activity.findViewById(R.id.pickPeo)
        pickPeo.text = item[1]
    }
}
