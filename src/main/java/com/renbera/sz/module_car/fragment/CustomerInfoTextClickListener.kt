package com.renbera.sz.module_car.fragment

import android.view.View

/**
 * This does the same as CustomerInfoIconClickListener and CustomerInfoAreaClickListener. The view is
 * ignored.
 */
class CustomerInfoTextClickListener(val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.openOrCloseCustomerInfo()
    }
}
