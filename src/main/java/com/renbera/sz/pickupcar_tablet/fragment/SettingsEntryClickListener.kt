/*
 * Opens the ARouter route "/Set/main" on each click, with no arguments or result handling.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object SettingsEntryClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/Set/main")
            .navigation()
    }
}
