/*
 * Handles a click by calling setInitState and then changeState with the trimmed btnJin label, then
 * hands that label to the dialog's listener.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.module_car.R

internal class SetFirstRow8Listener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        dialog.changeState(activity, (dialog.findViewById(R.id.btnJin) as Button).text.toString().trim())
        // If the dialog's listener is null, `!!` throws NullPointerException, and this runs after
        // both state calls have finished.
        dialog.listener!!.onSelectProvinceListener((dialog.findViewById(R.id.btnJin) as Button).text.toString().trim())
    }
}
