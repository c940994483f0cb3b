package com.renbera.sz.module_car.fragment

import android.view.View

/**
 * This does the same as ScanVlSecondClickListener. The clicked view is ignored.
 */
class ScanVlClickListener(val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.scanVL()
    }
}
