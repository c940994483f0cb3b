/*
 * Click handler that dismisses the activity's customProcess, if any, and then calls
 * getShowInvoice.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class ProcurementActivityOnClick2 constructor(private val activity: ProcurementActivity):View.OnClickListener{

    override fun onClick(v: View) {
        activity.customProcess?.dismiss()
        activity.getShowInvoice()
    }
}
