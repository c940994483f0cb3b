/*
 * Hands the click straight to the activity's modifyCustomer method and keeps no state of its own.
 */
package com.renbera.sz.module_car.activity

import android.view.View

class ModifyCustomerClickListener(private val activity: CarEditCustomerActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        activity.modifyCustomer()
    }

}
