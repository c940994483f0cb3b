package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button

import com.renbera.sz.baselibs.R

/**
 * Selects the province shown on the btnYun button and reports it to the dialog's listener.
 */
internal class ProvinceDialogSetThirdRow8(private val dialog: ProvinceDialog, private val activity: Activity) :
    View.OnClickListener {
    /**
     * changeState runs after setInitState, so this province's state is the last one applied.
     */
    override fun onClick(click: View?) {
        dialog.setInitState(activity)
        dialog.changeState(activity, dialog.findViewById<Button>(R.id.btnYun).text.toString().trim())
        // Throws NullPointerException if no listener was set before the click.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnYun).text.toString().trim())
    }

}
