/*
 * On click, opens a two-wheel picker over the activity's uniGroups and advisiors, and passes the
 * chosen pair to EmpNotNullCaseWheelListener.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog

internal class EmpNotNullCaseClickListener(private val activity: PickMaterialActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Both lists must be loaded before a click, because the !! assertions throw if either one
        // is still null.
        DoubleWheelDialog(
            activity,
            activity.uniGroups!!.toMutableList(),
            activity.advisiors!!
        ).setSelectItemListener(EmpNotNullCaseWheelListener(activity))
    }
}
