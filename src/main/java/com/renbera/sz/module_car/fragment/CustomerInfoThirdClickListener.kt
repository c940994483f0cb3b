package com.renbera.sz.module_car.fragment

import android.view.View

/**
 * This does the same as CustomerInfoClickListener and CustomerInfoSecondClickListener. The view is
 * ignored.
 */
class CustomerInfoThirdClickListener(val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.openOrCloseCustomerInfo()
    }
}
