/*
 * Closes the parts search screen when the attached view is clicked.
 */
package com.renbera.sz.module_repository.activity

class PartsSearchBackListener(private val activity: PartsSearchActivity) :
    android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        activity.finish()
    }
}
