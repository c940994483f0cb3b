/*
 * Opens the activity's customProcess prompt with two listeners that each hold this object; a null
 * customProcess shows nothing.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

internal class PickOrderDetailUnbindConfirmClickListener(val activity: PickOrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.customProcess?.show("是否确定解除绑定", PickOrderDetailDismissProgressClickListener(this), PickOrderDetailCancelWeChatClickListener(this), false, null)
    }
}
