/*
 * On click, calls setInitState and then changeState on the dialog with the trimmed btnQing label,
 * then passes that label to the dialog's listener.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.module_car.R

internal class SetFourthRow2Listener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        dialog.changeState(activity, (dialog.findViewById(R.id.btnQing) as Button).text.toString().trim())
        // `!!` throws NullPointerException if the listener is unset, and it does so only after
        // both state calls have already run.
        dialog.listener!!.onSelectProvinceListener((dialog.findViewById(R.id.btnQing) as Button).text.toString().trim())
    }
}
