/*
 * Writes one value of a DoubleWheelDialog selection into the activity's pickPeo TextView.
 */
package com.renbera.sz.module_order.wash.activity

import android.widget.TextView
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.module_order.R

class PickPeopleSelectListener internal constructor(private val owner: PickPeopleClickListener) : DoubleWheelDialog.SelectDoubleWheelItemListener {
    override fun onSelectDoubleWheelItem(item: List<String>) {
        // Takes index 1, so the reported list needs at least two entries.
        owner.activity.findViewById<TextView>(R.id.pickPeo).text = item[1]
    }
}
