package com.renbera.sz.module_car.fragment

import android.view.View

/**
 * This does the same as CustomerInfoClickListener and CustomerInfoThirdClickListener. The view is
 * ignored.
 */
class CustomerInfoSecondClickListener(val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.openOrCloseCustomerInfo()
    }
}
