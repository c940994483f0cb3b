package com.renbera.sz.module_repository.activity

import android.view.View

/**
 * Dismisses customProcess if one is set, then always calls getShowInvoice.
 */
internal class ProcurementActivityOnClick10 constructor(private val activity: ProcurementActivity):View.OnClickListener{

    override fun onClick(v: View) {
        activity.customProcess?.dismiss()
        activity.getShowInvoice()
    }
}
