/*
 * Click handler that closes the activity's custom dialog, if one is showing, and then starts the
 * order payment.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

internal class RapidOrderTimeActivityOnClick4(
    private val activity: RapidOrderTimeActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.customProcess?.dismiss()
        activity.orderPayClick()
    }
}
