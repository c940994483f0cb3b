/*
 * On click, opens the same two-wheel employee picker only when the activity's modifyOutPeople flag
 * is set, and sends the result to OutPeopleWheelListener.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog

internal class EmpNotNullOutClickListener(private val activity: PickMaterialActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (activity.modifyOutPeople) {
            DoubleWheelDialog(
                activity,
                activity.uniGroups!!.toMutableList(),
                activity.advisiors!!
            ).setSelectItemListener(OutPeopleWheelListener(activity))
        } else {
            // Without the flag, no dialog opens and the user sees a no-permission message.
            activity.showMsg("您无权限操作!")
        }
    }

}
