/*
 * Receives the chosen items from DoubleWheelDialog and shows the second of them in the activity's
 * pickPeo text view.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.TextView
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.module_order.R

internal class PickPeopleSelectListener(val pickPeopleClickListener: PickPeopleClickListener) :
        DoubleWheelDialog.SelectDoubleWheelItemListener {
    override fun onSelectDoubleWheelItem(item: List<String>) {
        val pickPeo = pickPeopleClickListener.activity.findViewById<TextView>(R.id.pickPeo)
        // Only index 1 is used; a list with fewer than two entries throws
        // IndexOutOfBoundsException.
        pickPeo.text = item[1]
    }

}
