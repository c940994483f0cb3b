/*
 * Opens ChooseCustomerActivity for a result, so the pick order detail activity receives the chosen
 * customer in onActivityResult.
 */
package com.renbera.sz.module_order.pick.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.module_order.bean.CHOOSE_CUSTOMER
import com.renbera.sz.module_order.common.activity.ChooseCustomerActivity

class ChooseCustomerClickListener(private val activity: PickOrderDetailActivity): View.OnClickListener {
    override fun onClick(p0: View?) {
        val intent = Intent(activity, ChooseCustomerActivity::class.java).apply {
            putExtra("from", 11)
        }
        // The activity must match CHOOSE_CUSTOMER as the request code in onActivityResult to read
        // the result.
        activity.startActivityForResult(intent, CHOOSE_CUSTOMER)
    }

}
