/*
 * Click handler that dismisses the activity's custom dialog, reaching the activity through the
 * owner object's activity field.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

internal class RapidOrderTimeActivityQueryCustomerInfoByCarNoSuccess7Listener1(
    private val owner: RapidOrderTimeActivityCustomerInfoClick7
) : View.OnClickListener {

    override fun onClick(view: View) {
        owner.activity.customProcess?.dismiss()
    }
}
