/*
 * Flips the SMS message checkbox in the notification dialog on each click.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

class RapidOrderTimeActivityNotifySettingClick2(
    private val activity: RapidOrderTimeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The !! on the read side throws if customProcess or messageCb is null.
        activity.customProcess?.messageCb?.isChecked = !activity.customProcess?.messageCb?.isChecked!!

    }
}
