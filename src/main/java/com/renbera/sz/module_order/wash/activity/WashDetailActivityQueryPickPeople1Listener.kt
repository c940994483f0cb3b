/*
 * Receives the picker's selection and writes its second entry into the pickPeo TextView of the
 * activity held by the parent click listener.
 */
package com.renbera.sz.module_order.wash.activity

import android.widget.TextView
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.module_order.R

class WashDetailActivityQueryPickPeople1Listener(parent: WashDetailActivityQueryPickPeople1) : DoubleWheelDialog.SelectDoubleWheelItemListener {
    private val tmp : WashDetailActivityQueryPickPeople1 = parent

    override fun onSelectDoubleWheelItem(item: List<String>) {
        // item[1] needs at least two entries; a shorter list throws IndexOutOfBoundsException.
        tmp.activity.findViewById<TextView>(R.id.pickPeo).text = item[1]
    }
}
