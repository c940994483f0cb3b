package com.renbera.sz.module_car.fragment

import android.view.View

/**
 * This does the same as the text and area customer-info listeners. The view is ignored.
 */
class CustomerInfoIconClickListener(val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.openOrCloseCustomerInfo()
    }
}
