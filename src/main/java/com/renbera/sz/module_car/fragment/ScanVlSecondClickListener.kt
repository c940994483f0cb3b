/*
 * Calls the fragment's scanVL directly on click, with no click filtering.
 */
package com.renbera.sz.module_car.fragment

import android.view.View

class ScanVlSecondClickListener(val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.scanVL()
    }
}
