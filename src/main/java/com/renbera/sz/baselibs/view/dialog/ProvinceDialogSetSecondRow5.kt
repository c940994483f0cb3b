/*
 * Handles a click on btnHei in three steps: setInitState, then changeState with the button's
 * trimmed label, then the listener callback carrying that label.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

internal class ProvinceDialogSetSecondRow5 constructor(
    private val dialog: ProvinceDialog,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.setInitState(activity)
        val cur = dialog.findViewById<Button>(R.id.btnHei).text.toString().trim()
        dialog.changeState(activity, cur)
        // The callback is the last step, so it runs after changeState has been given the label;
        // the listener must not be null.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnHei).text.toString().trim())
    }

}
