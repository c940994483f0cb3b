/*
 * Reloads the purchase detail on click: marks the activity as refreshing, shows its dialog if
 * present, then fires the request.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class RefreshClickListener : View.OnClickListener {
    private val activity: KuaizhunPurchaseOrderActivity

    constructor(activity: KuaizhunPurchaseOrderActivity) {
        this.activity = activity
    }

    override fun onClick(it: View) {
        activity.isRefresh = true
        activity.dialog?.show()
        activity.requestPurchaseDetail()
    }
}
