/*
 * Shows an unbind confirmation in customProcess if present; activity stays public because both
 * dialog listeners reach it through this.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

class UnbindDialogClickListener(val activity: PickOrderDetailActivity):View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.customProcess?.show("是否确定解除绑定", DismissProgressListener(this), CancelWeChatClickListener(this), false, null)
    }
}
