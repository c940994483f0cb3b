/*
 * Opens the screen registered at the ARouter path "/Home/About".
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object AboutClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance()
            .build("/Home/About")
            .navigation()
    }
}
