/*
 * Runs the same steps as RefreshClickListener for a retry control: set isRefresh, show the dialog
 * when non-null, then call requestPurchaseDetail.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class RefreshRetryClickListener : View.OnClickListener {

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
