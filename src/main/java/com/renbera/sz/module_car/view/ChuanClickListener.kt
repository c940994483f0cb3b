/*
 * Handles taps on btnChuan in ProvinceDialog: it runs the dialog's two state calls with the given
 * activity, then sends the button's trimmed text to the dialog's listener.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.module_car.R

/**
 * <pre>
 *     Name   : ChuanClickListener
 *     Desc   : btnChuan 点击事件，选中并回传按钮上的省份
 * </pre>
 */
internal class ChuanClickListener(
    private val dialog: ProvinceDialog,
    private val activity: Activity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // setInitState always runs before changeState, and both get the same activity.
        dialog.setInitState(activity)
        dialog.changeState(activity, dialog.findViewById<Button>(R.id.btnChuan).text.toString().trim())
        // The listener must be set before any click, since !! throws otherwise.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnChuan).text.toString().trim())
    }
}
