/*
 * Handles the save button by flagging the activity as save-triggered and then running its input
 * check.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

//保存按钮
internal class RepoCheckMenuClickListener constructor(private val activity: RepoCheckActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.isSaveClick = true
        activity.checkInput()
    }
}
