/*
 * Forwards each click straight to the held activity's cancelWholePurchase, keeping no state beyond
 * that one reference.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class CancelClickListener : View.OnClickListener {
    private val activity: KuaizhunPurchaseOrderActivity

    constructor(activity: KuaizhunPurchaseOrderActivity) {
        this.activity = activity
    }

    override fun onClick(it: View) {
        activity.cancelWholePurchase()
    }
}
