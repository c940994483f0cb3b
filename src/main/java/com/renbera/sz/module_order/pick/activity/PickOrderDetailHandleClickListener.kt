/*
 * Opens a choice wheel for how an order is handled, built from the activity's handle-way options
 * and the current orderHandle text.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.module_order.R

class PickOrderDetailHandleClickListener(val activity: PickOrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val handleWay = activity.oldHandleWays as List<String>

        val textView = activity.findViewById<View>(R.id.orderHandle) as TextView
        val oldHandleWay = textView.text.toString()
        // Trimming drops surrounding whitespace so the text can match a list entry as the
        // preselected value.
        val oldHandleWays = oldHandleWay.trim()

        val swd = SingleWheelDialog(activity, handleWay, oldHandleWays)
        swd.setSelectItemListener(OrderHandleWheelListener(this))
    }
}
