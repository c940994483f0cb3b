/*
 * Handles a click on btnJiLin by calling setInitState, then changeState with the button's trimmed
 * text, then the listener's onSelectProvinceListener with that text.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

internal class ProvinceDialogSetSecondRow4 constructor(
    private val dialog: ProvinceDialog,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        val cur = dialog.findViewById<Button>(R.id.btnJiLin).text.toString().trim()
        dialog.changeState(activity, cur)
        // The label is read from the button again at this point, and `!!` fails with a
        // NullPointerException if no listener was assigned.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnJiLin).text.toString().trim())

    }

}
