/*
 * On click, shows the activity's dialog if set, then finishes with an OK result.
 */
package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.view.View

internal class RepoCheckPartsConfirmListener  (private val activity: RepoCheckPartsActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        activity.dialog?.show()
        // Set before finish() so the caller receives it.
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.finish()
    }
}
