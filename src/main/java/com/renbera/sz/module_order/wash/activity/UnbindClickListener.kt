/*
 * Asks for unbind confirmation through customProcess, passing DismissClickListener first and
 * CancelWeChatClickListener second; both reach the activity through this listener.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

/**
 *解除绑定
 */
class UnbindClickListener(val activity: WashActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.customProcess?.show("是否确定解除绑定", DismissClickListener(this) ,
            CancelWeChatClickListener(this),false,null)
    }
}
