/*
 * Handles a click by calling setInitState and then changeState on the dialog with the trimmed text
 * of btnLu, then passes that same text to the dialog's listener.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.module_car.R

internal class SetFirstRow7Listener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        dialog.changeState(activity, (dialog.findViewById(R.id.btnLu) as Button).text.toString().trim())
        // The btnLu text is looked up again here, and `!!` throws NullPointerException if no
        // listener was set.
        dialog.listener!!.onSelectProvinceListener((dialog.findViewById(R.id.btnLu) as Button).text.toString().trim())
    }
}
