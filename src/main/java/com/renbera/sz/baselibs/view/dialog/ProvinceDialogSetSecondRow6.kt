/*
 * Handles a click on btnWan: it resets the dialog through setInitState, applies changeState with
 * the button's trimmed label, and then sends that label to the listener.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

internal class ProvinceDialogSetSecondRow6 constructor(
        private val dialog: ProvinceDialog,
        private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        val cur = dialog.findViewById<Button>(R.id.btnWan).text.toString().trim()
        dialog.changeState(activity, cur)
        // The clicked view `v` goes unused, and the label comes from btnWan looked up by id; a
        // missing listener throws here.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnWan).text.toString().trim())

    }

}
