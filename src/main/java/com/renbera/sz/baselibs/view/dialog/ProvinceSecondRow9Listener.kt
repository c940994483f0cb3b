/*
 * Reports the btnGan button's trimmed text as the chosen province: the dialog goes through
 * setInitState, then changeState with that text, and then its listener is called.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

// Click throttling and exception handling are woven around onClick by ClickFilterHook
internal class ProvinceSecondRow9Listener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {
    override fun onClick(it: View?) {
        dialog.setInitState(activity)
        // Both reads are trimmed, so changeState and the listener receive identical text without
        // leading or trailing whitespace.
        dialog.changeState(activity, dialog.findViewById<Button>(R.id.btnGan).text.toString().trim())
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnGan).text.toString().trim())

    }

}
