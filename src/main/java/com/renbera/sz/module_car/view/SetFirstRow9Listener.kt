/*
 * On click, calls setInitState and then changeState on the dialog with the trimmed btnHeNan text,
 * then reports that text through onSelectProvinceListener.
 */
package com.renbera.sz.module_car.view

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.module_car.R

internal class SetFirstRow9Listener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        dialog.changeState(activity, (dialog.findViewById(R.id.btnHeNan) as Button).text.toString().trim())
        // The label is read and trimmed a second time, and `!!` throws NullPointerException when
        // the dialog's listener is null.
        dialog.listener!!.onSelectProvinceListener((dialog.findViewById(R.id.btnHeNan) as Button).text.toString().trim())
    }
}
