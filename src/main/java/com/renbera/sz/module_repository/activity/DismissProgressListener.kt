/*
 * Closes the delete prompt when its cancel button is pressed; nothing is deleted.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

//删除取消按钮
internal class DismissProgressListener constructor(private val activity: RepoCheckActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.customProcess?.dismiss()
    }

}
