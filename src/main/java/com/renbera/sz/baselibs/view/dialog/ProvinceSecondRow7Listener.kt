/*
 * Reads the trimmed label of the btnTianJin button on each click, passes it to the dialog's
 * changeState after setInitState, then reports the same label to the dialog's listener.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

// Click throttling and exception handling are woven around onClick by ClickFilterHook
internal class ProvinceSecondRow7Listener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {
    override fun onClick(it: View?) {
        dialog.setInitState(activity)
        dialog.changeState(activity, dialog.findViewById<Button>(R.id.btnTianJin).text.toString().trim())
        // Throws NullPointerException if the dialog has no listener set, after changeState has
        // already run.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnTianJin).text.toString().trim())

    }


}
