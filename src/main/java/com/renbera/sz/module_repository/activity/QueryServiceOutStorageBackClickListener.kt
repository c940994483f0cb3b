/*
 * Forwards a tap directly to the held activity's onBackPressed, without wrapping it in a
 * ClickFilterHook closure.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

class QueryServiceOutStorageBackClickListener(private val activity: QueryServiceOutStorageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            // Uses the activity's own back handling.
            onBackPressed()
        }
    }
}
