/*
 * Click handler that closes the owning query activity by calling its finish.
 */
package com.renbera.sz.module_query.activity

import android.view.View

internal class FinishActivityListener(private val activity: QueryRepositoryActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
