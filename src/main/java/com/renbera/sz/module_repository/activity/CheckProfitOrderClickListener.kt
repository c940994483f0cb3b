/*
 * Forwards each click, whatever view sent it, to the activity's request to check the profit order.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

class CheckProfitOrderClickListener(
        private val activity: InInventoryProfitActivity
) : View.OnClickListener {

    override fun onClick(it: View?) {
        activity.requestCheckProfitOrder()
    }
}
