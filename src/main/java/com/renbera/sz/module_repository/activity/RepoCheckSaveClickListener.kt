/*
 * On click, dismisses any progress dialog, clears the save-click flag, then runs the activity's
 * input check.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class RepoCheckSaveClickListener(private val activity: RepoCheckActivity) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        activity.customProcess?.dismiss()
        activity.isSaveClick = false
        activity.checkInput()
    }
}
