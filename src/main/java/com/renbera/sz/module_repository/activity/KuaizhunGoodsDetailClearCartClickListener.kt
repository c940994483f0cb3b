/*
 * Asks through customProgress whether to clear the cart. The cancel and confirm listeners both
 * receive this listener, and nothing happens when customProgress is null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class KuaizhunGoodsDetailClearCartClickListener(val activity: KuaizhunGoodsDetailActivity) :
        View.OnClickListener {

    override fun onClick(v: View) {
        if (activity.customProgress != null) {
            activity.customProgress?.show("是否确定清空购物车？", ShopWindowButtonCancelListener(this),
                    ConfirmClearCartListener(this), false, null)
        }
    }
}
