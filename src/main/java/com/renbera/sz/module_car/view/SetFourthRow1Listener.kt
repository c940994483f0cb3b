/*
 * Handles a click by calling setInitState, then changeState with the trimmed btnQiong text, then
 * sending that text to the dialog's listener.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.module_car.R

internal class SetFourthRow1Listener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        dialog.changeState(activity, (dialog.findViewById(R.id.btnQiong) as Button).text.toString().trim())
        // The lookup and trim repeat the ones above, so changeState and the listener get equal
        // strings, and a null listener throws here.
        dialog.listener!!.onSelectProvinceListener((dialog.findViewById(R.id.btnQiong) as Button).text.toString().trim())
    }
}
