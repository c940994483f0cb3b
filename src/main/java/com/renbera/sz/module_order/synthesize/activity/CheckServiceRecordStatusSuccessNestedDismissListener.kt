/*
 * Click handler that reaches the activity through the given
 * OrderTimeActivityCheckServiceRecordStatusSuccess2 and dismisses its customProcess when non-null.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

internal class CheckServiceRecordStatusSuccessNestedDismissListener(private val listener: OrderTimeActivityCheckServiceRecordStatusSuccess2) : View.OnClickListener {

    override fun onClick(v: View) {
        listener.activity.customProcess?.dismiss()
    }
}
