/*
 * Closes the notification dialog, and also dismisses the activity's own dialog unless
 * isorderMenuClick is set.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

class RapidOrderTimeActivityNotifySettingClick3(
    private val activity: RapidOrderTimeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!activity.isorderMenuClick) {
            activity.dialog?.dismiss()
        }
        activity.customProcess?.dismiss()
    }
}
