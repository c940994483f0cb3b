/*
 * Closes the void prompt when its cancel button is pressed, leaving the check untouched.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

//作废取消按钮
internal class ClickInvalidDismissListener constructor(private val activity: RepoCheckActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.customProcess?.dismiss()
    }

}
