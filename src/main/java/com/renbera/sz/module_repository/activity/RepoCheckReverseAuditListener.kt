/*
 * Dismisses any progress dialog first, then hands control to the activity's reverse-audit handling
 * on click.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class RepoCheckReverseAuditListener(private val activity: RepoCheckActivity) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        activity.customProcess?.dismiss()
        activity.clickReverseAudit()
    }
}
