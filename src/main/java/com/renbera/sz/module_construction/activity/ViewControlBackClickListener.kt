package com.renbera.sz.module_construction.activity

import android.view.View

// onClick is wrapped by the ClickFilterHook aspect at weave time
class ViewControlBackClickListener(private val activity: ViewControlActivity) : View.OnClickListener {
    /**
     * The on-screen back button behaves the same as the system back key.
     */
    override fun onClick(it: View?) {
        activity.onBackPressed()
    }
}
