/*
 * Click handler whose only action is dismissing the activity's customProcess when it is not null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class ProcurementActivityOnClick5 constructor(private val activity: ProcurementActivity):View.OnClickListener{

    override fun onClick(v: View) {
        activity.customProcess?.dismiss()
    }
}
