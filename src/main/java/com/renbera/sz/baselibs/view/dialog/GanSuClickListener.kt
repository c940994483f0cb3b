/*
 * On a btnGanSu click, calls setInitState first and changeState second with the button's trimmed
 * label, so the change lands after the reset, then notifies the listener.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

/**
 * 省份点击
 */
 internal class GanSuClickListener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        dialog.findViewById<Button>(R.id.btnGanSu).apply { text.toString().trim().apply { dialog.changeState(activity, this) } }
        // The button is looked up again and trimmed the same way, so the listener gets the same
        // label that changeState received.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnGanSu).text.toString().trim())
    }
}
