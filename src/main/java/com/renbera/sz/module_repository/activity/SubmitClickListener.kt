/*
 * Passes each click to the activity's submitPurchase, holding only the activity reference given to
 * its constructor.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class SubmitClickListener : View.OnClickListener {
    private val activity: KuaizhunPurchaseOrderActivity

    constructor(activity: KuaizhunPurchaseOrderActivity) {
        this.activity = activity
    }

    override fun onClick(it: View) {
        activity.submitPurchase()
    }
}
