/*
 * Click handler that opens the activity's adviser dialog when its groups list has entries.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.ext.showToast

internal class AdvisersClickListener : View.OnClickListener {
    private val activity: KuaizhunPurchaseOrderActivity

    constructor(activity: KuaizhunPurchaseOrderActivity) {
        this.activity = activity
    }

    override fun onClick(it: View) {
        // A null or empty groups list ends here with a toast, so the dialog never opens.
        if (activity.groups == null || activity.groups?.size == 0) {
            activity.showToast("未添加员工，请前往PC端添加")
            return
        }
        activity.showAdvisersDialog()

    }
}
