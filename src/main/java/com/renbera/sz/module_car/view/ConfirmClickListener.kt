/*
 * Handles the confirm tap: it sends the dialog's stored province, trimmed, to its listener, then
 * dismisses the dialog.
 */
package com.renbera.sz.module_car.view

import android.view.View

/**
 * <pre>
 *     Name   : ConfirmClickListener
 *     Desc   : 确定 点击事件
 * </pre>
 */
internal class ConfirmClickListener(private val dialog: ProvinceDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        // Both listener and province must be non-null, or !! throws and dismiss is never reached.
        dialog.listener!!.onSelectProvinceListener(dialog.province!!.trim())
        dialog.dismiss()
    }
}
