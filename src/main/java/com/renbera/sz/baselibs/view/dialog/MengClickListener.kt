/*
 * On a btnMeng click, resets the dialog through setInitState, then applies changeState with the
 * button's trimmed label before reporting that label to the listener.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

 internal class MengClickListener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        dialog.findViewById<Button>(R.id.btnMeng).apply { text.toString().trim().apply { dialog.changeState(activity, this) } }
        // Reads the label from the view a second time; listener must be non-null when the click
        // arrives.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnMeng).text.toString().trim())
    }
}
