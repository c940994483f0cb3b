/*
 * Closes the activity's customProcess dialog on click, when it is set.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

class ProgressDismissClickListener(private val activity: ProcurementActivity): View.OnClickListener {
    override fun onClick(view: View?) {
        activity.customProcess?.dismiss()
    }
}
