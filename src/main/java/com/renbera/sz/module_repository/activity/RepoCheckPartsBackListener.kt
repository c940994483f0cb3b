/*
 * Finishes the parts activity on any click, whichever view triggered it.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class RepoCheckPartsBackListener(private val activity: RepoCheckPartsActivity) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        activity.finish()
    }
}
