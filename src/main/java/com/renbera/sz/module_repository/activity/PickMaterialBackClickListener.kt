/*
 * Sends a click on the pick-material back control straight to the activity's onBackPressed, with
 * no ClickFilterHook step.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class PickMaterialBackClickListener(private val activity: PickMaterialActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        activity.onBackPressed()
    }

}
