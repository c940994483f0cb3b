/*
 * Toggles the cart popup: a click dismisses shopWindow if it is showing, otherwise initShopWindow
 * builds it.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

class ExpandShopCarClickListener(private val activity: KuaizhunGoodsDetailActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.shopWindow != null && activity.shopWindow!!.isShowing) {
            activity.shopWindow?.dismiss()
            return
        }
        activity.initShopWindow()
    }
}
