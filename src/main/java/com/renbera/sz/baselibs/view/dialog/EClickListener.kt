/*
 * On a btnE click, resets the dialog via setInitState, passes the button's trimmed label to
 * changeState, then reports that label to the dialog's listener.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

 internal class EClickListener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        dialog.findViewById<Button>(R.id.btnE).apply { text.toString().trim().apply { dialog.changeState(activity, this) } }
        // The listener must be set before any click, or the !! throws here.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnE).text.toString().trim())
    }
}
