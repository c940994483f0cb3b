/*
 * Finishes the activity without calling setResult, so no edited values go back to the caller.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

class ReturnClickListener(private val activity: CostManagementActivity): View.OnClickListener {

    override fun onClick(p0: View?) {
        activity.finish()
    }
}
