/*
 * Dismisses the customProgress dialog of the activity reached through parent, and does nothing
 * else.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class ShopWindowButtonCancelListener(private val parent: KuaizhunGoodsDetailClearCartClickListener) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        parent.activity.customProgress?.dismiss()
    }
}
