/*
 * On a click, calls setInitState, then changeState with the trimmed btnXiang label, and finally
 * hands that label to the dialog's listener; the clicked view argument is not used.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import com.renbera.sz.baselibs.R

// Click throttling and exception handling are woven around onClick by ClickFilterHook
internal class ProvinceSecondRow8Listener(private val dialog: ProvinceDialog, private val activity: Activity) : View.OnClickListener {
    override fun onClick(it: View?) {
        dialog.setInitState(activity)
        dialog.changeState(activity, dialog.findViewById<Button>(R.id.btnXiang).text.toString().trim())
        // The listener is asserted non-null, so a missing listener throws here after the state
        // change has already been applied.
        dialog.listener!!.onSelectProvinceListener(dialog.findViewById<Button>(R.id.btnXiang).text.toString().trim())

    }

}
