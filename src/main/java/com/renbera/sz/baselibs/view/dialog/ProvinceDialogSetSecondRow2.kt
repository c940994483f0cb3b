/*
 * Handles a click on the dialog's btnYu button: it calls setInitState, reads that button's trimmed
 * label, passes the label to changeState, and then reports the same label to the dialog's
 * listener.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

internal class ProvinceDialogSetSecondRow2 constructor(
    private val dialog: ProvinceDialog,
    private val activity: Activity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        val cur = dialog.findViewById<Button>(R.id.btnYu).text.toString().trim()
        dialog.changeState(activity, cur)
        // The listener must be set before any click, because `!!` throws a NullPointerException
        // when it is null.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnYu).text.toString().trim())
    }
}
