/*
 * Takes the two-wheel dialog's selection and writes its second entry into the receiveMoneyPeo
 * TextView of the holder's activity.
 */
package com.renbera.sz.module_order.common.activity

import android.widget.TextView

import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.module_order.R

class PayActivityQueryAdvisers1Listener(val holder: PayActivityQueryAdvisers1) : DoubleWheelDialog.SelectDoubleWheelItemListener {

    override fun onSelectDoubleWheelItem(item: List<String>) {
        holder.activity.findViewById<TextView>(R.id.receiveMoneyPeo).text = item[1]
    }

}
