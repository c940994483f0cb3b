/*
 * Handles a click by calling setInitState and then changeState with the trimmed btnXin text, then
 * reports that text to the dialog's listener.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.module_car.R

internal class SetFourthRow3Listener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        dialog.changeState(activity, (dialog.findViewById(R.id.btnXin) as Button).text.toString().trim())
        // This sends the same trimmed btnXin text that changeState received, and a null listener
        // makes `!!` throw NullPointerException.
        dialog.listener!!.onSelectProvinceListener((dialog.findViewById(R.id.btnXin) as Button).text.toString().trim())
    }
}
