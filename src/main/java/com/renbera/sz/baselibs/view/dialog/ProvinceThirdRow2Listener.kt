/*
 * Handles clicks by reading btnShan's trimmed text, applying setInitState and then changeState
 * with it, and passing the same text to the dialog's listener.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

// Click throttling and exception handling are woven around onClick by ClickFilterHook
internal class ProvinceThirdRow2Listener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {
    override fun onClick(it: View?) {
        dialog.setInitState(activity)
        // The button is looked up by id twice, once here and once for the listener call below.
        dialog.changeState(activity, dialog.findViewById<Button>(R.id.btnShan).text.toString().trim())
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnShan).text.toString().trim())

    }

}
