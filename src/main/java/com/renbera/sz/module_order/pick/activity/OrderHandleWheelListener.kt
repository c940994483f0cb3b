/*
 * Takes the value picked in a SingleWheelDialog and writes it into the orderHandle TextView of the
 * activity reached through the wrapped PickOrderDetailHandleClickListener.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.TextView

import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.module_order.R

class OrderHandleWheelListener constructor(private val listener: PickOrderDetailHandleClickListener) :
    SingleWheelDialog.SelectSingleWheelItemListener {
    override fun onSelectSingleWheelItem(item: String) {
        listener.activity.findViewById<TextView>(R.id.orderHandle).text = item
    }
}
