package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.view.dialog.DateDialog

internal class DateClickListener : View.OnClickListener {
    private val activity: KuaizhunPurchaseOrderActivity

    constructor(activity: KuaizhunPurchaseOrderActivity) {
        this.activity = activity
    }

    override fun onClick(it: View) {
        // A new dialog is built on every click, and the chosen value goes to KuaizhunPurchaseOrderDateSelectListener.
        DateDialog(activity).setSelectDateListener(KuaizhunPurchaseOrderDateSelectListener(activity))
    }
}
