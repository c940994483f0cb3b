/*
 * Only dismisses the activity's customProcess dialog, reached through the owning listener; nothing
 * happens when that dialog is null.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View

internal class PickOrderDetailDismissProgressClickListener(private val owner: PickOrderDetailUnbindConfirmClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.activity.customProcess?.dismiss()
    }
}
