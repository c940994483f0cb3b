/*
 * Forwards a tap on the start button to the activity's start method.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

//开始
internal class StartClickListener constructor(private val activity: RepoCheckActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.start()
    }

}
