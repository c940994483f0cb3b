package com.renbera.sz.module_car.fragment

import android.view.View

/**
 * This does the same as the Second and Third customer-info listeners. The view is ignored.
 */
class CustomerInfoClickListener(val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.openOrCloseCustomerInfo()
    }
}
