package com.renbera.sz.module_repository.activity

import android.view.View

class ShopWindowButtonCancelListener(private val parent: ShopWindowButtonListener) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Only closes the dialog; the cart is left unchanged.
        parent.activity.customProgress?.dismiss()
    }
}
