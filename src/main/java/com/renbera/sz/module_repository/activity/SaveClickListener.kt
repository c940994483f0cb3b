/*
 * Passes each click to the activity's savePurchase; the listener holds only the activity it was
 * built with.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class SaveClickListener : View.OnClickListener {
    private val activity: KuaizhunPurchaseOrderActivity

    constructor(activity: KuaizhunPurchaseOrderActivity) {
        this.activity = activity
    }

    override fun onClick(it: View) {
        activity.savePurchase()
    }
}
