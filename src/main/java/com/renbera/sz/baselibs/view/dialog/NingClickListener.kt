/*
 * On a btnNing click, resets the dialog via setInitState, passes the trimmed button label to
 * changeState, and then forwards the same label to the listener.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

 internal class NingClickListener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        dialog.findViewById<Button>(R.id.btnNing).apply { text.toString().trim().apply { dialog.changeState(activity, this) } }
        // Runs only after both state calls, and throws if the dialog's listener was never set.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnNing).text.toString().trim())
    }
}
