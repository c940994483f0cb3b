/*
 * Handles a click by calling the activity's onBackPressed, just as the back key would.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

class BackClickListener(
        private val activity: InInventoryProfitActivity
) : View.OnClickListener {

    override fun onClick(it: View?) {
        activity.onBackPressed()
    }
}
