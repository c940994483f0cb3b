/*
 * Dismisses the activity's customProcess dialog when there is one, then calls cancelWeChat with
 * its weChatCusId, reaching the activity through the owning listener.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

internal class PickOrderDetailCancelWeChatClickListener(private val owner: PickOrderDetailUnbindConfirmClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.activity.customProcess?.dismiss()
        owner.activity.cancelWeChat(owner.activity.weChatCusId)
    }
}
