/*
 * Dismisses customProcess, if any, then calls orderPayClick on the activity reached through the
 * wrapped listener's activity property.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

internal class CheckServiceRecordStatusSuccessPayListener(private val listener: OrderTimeActivityCheckServiceRecordStatusSuccess2) : View.OnClickListener {

    override fun onClick(v: View) {
        listener.activity.customProcess?.dismiss()
        listener.activity.orderPayClick()
    }
}
