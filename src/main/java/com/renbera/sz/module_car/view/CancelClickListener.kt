package com.renbera.sz.module_car.view

import android.view.View

/**
 * <pre>
 *     Name   : CancelClickListener
 *     Desc   : 取消 点击事件
 * </pre>
 */
internal class CancelClickListener(private val dialog: ProvinceDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        // Closes without calling the listener; picks already sent by province buttons stand.
        dialog.dismiss()
    }
}
