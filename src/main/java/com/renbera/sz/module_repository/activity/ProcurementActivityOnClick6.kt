/*
 * Click listener: dismisses the activity's customProcess when present, then calls getShowInvoice
 * on the activity.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class ProcurementActivityOnClick6 constructor(private val activity: ProcurementActivity):View.OnClickListener{

    override fun onClick(v: View) {
        activity.customProcess?.dismiss()
        activity.getShowInvoice()
    }
}
