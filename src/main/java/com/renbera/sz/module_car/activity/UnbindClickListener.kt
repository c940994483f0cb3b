/*
 * Asks for confirmation before unbinding, using the activity's customProcess dialog with separate
 * cancel and confirm listeners built from this object.
 */
package com.renbera.sz.module_car.activity

import android.view.View

class UnbindClickListener(activity: CarMainActivity) : View.OnClickListener {
    /**
     * Internal, so the listeners built below from this object can reach the activity.
     */
    internal val activity: CarMainActivity

    init {
        this.activity = activity
    }

    override fun onClick(v: View?) {
        activity.customProcess?.show("是否确定解除绑定", unbindCancelClickListener(), unbindConfirmClickListener(), false, null)
    }

    private fun unbindCancelClickListener() = DismissProgressClickListener(this)

    private fun unbindConfirmClickListener() = DismissAndCancelWeChatClickListener(this)
}
