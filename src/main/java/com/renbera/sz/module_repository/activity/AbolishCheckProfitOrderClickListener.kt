/*
 * Forwards each click, whatever view sent it, to the activity's request to abolish the
 * check-profit order.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

class AbolishCheckProfitOrderClickListener(
        private val activity: InInventoryProfitActivity
) : View.OnClickListener {

    override fun onClick(it: View?) {
        activity.requestAbolishCheckProfitOrder()
    }
}
