/*
 * Writes the item chosen in a SingleWheelDialog into the orderHandle view. SubmitClickListener
 * later requires that view to be non-empty when flagOldHandle is set.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.TextView
import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.module_order.R

class HandleSelectListener internal constructor(private val owner: HandleClickListener):SingleWheelDialog.SelectSingleWheelItemListener{
    override fun onSelectSingleWheelItem(item: String) {
        owner.activity.findViewById<TextView>(R.id.orderHandle).text = item
    }
}
