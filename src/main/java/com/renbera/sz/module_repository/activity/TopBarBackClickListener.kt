/*
 * Routes the top bar's back click to the activity's own back handling.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class TopBarBackClickListener(private val activity: KuaizhunGoodsDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
