/*
 * Dismisses the activity's progress dialog on click; does nothing when no dialog exists.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class RepoCheckCloseProgressListener(private val activity: RepoCheckActivity) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        activity.customProcess?.dismiss()
    }
}
