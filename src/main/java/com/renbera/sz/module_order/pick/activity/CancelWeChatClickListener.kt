/*
 * Dismisses the activity's customProcess dialog first, then calls cancelWeChat with the activity's
 * current weChatCusId.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

class CancelWeChatClickListener(private val listener: UnbindDialogClickListener):View.OnClickListener{
    override fun onClick(p0: View?) {
        listener.activity.customProcess?.dismiss()
        listener.activity.cancelWeChat(listener.activity.weChatCusId)
    }
}
