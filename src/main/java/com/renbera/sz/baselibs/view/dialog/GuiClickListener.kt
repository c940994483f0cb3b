/*
 * On a btnGui click, resets the dialog via setInitState, hands the button's trimmed label to
 * changeState, then passes it to the dialog's listener.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

 internal class GuiClickListener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        dialog.findViewById<Button>(R.id.btnGui).apply { text.toString().trim().apply { dialog.changeState(activity, this) } }
        // Trimming makes a label such as " A " arrive as "A"; a null listener makes the !! throw.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnGui).text.toString().trim())
    }
}
