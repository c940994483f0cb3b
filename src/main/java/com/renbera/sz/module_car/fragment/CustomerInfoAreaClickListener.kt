package com.renbera.sz.module_car.fragment

import android.view.View

/**
 * This does the same as CustomerInfoIconClickListener and CustomerInfoTextClickListener. The view is
 * ignored.
 */
class CustomerInfoAreaClickListener(val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.openOrCloseCustomerInfo()
    }
}
