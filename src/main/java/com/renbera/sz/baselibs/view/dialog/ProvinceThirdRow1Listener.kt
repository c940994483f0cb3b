/*
 * Runs the same click flow for btnMin: setInitState first, then changeState and the listener's
 * onSelectProvinceListener, both given the button's trimmed text.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

// Click throttling and exception handling are woven around onClick by ClickFilterHook
internal class ProvinceThirdRow1Listener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {
    /**
     * The label is taken from btnMin through the dialog, not from the clicked view passed in.
     */
    override fun onClick(it: View?) {
        dialog.setInitState(activity)
        dialog.changeState(activity, dialog.findViewById<Button>(R.id.btnMin).text.toString().trim())
        // A null listener makes the assertion throw after changeState has run.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnMin).text.toString().trim())

    }

}
