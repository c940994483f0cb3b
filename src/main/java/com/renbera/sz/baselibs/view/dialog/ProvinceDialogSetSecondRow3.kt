/*
 * Handles a click on btnLiao: setInitState runs first, then changeState is given the button's
 * trimmed label, and the listener is told the same label last.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

internal class ProvinceDialogSetSecondRow3 constructor(
    private val dialog: ProvinceDialog,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        val cur = dialog.findViewById<Button>(R.id.btnLiao).text.toString().trim()
        dialog.changeState(activity, cur)
        // Trimming makes a label such as " X " arrive at the listener as "X"; a null listener
        // throws.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnLiao).text.toString().trim())

    }

}
