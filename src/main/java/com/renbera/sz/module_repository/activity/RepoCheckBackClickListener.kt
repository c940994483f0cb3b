/*
 * Finishes the owning check activity on click, ignoring which view was tapped.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class RepoCheckBackClickListener(private val activity: RepoCheckActivity) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        activity.finish()
    }
}
