/*
 * Leaves the car edit screen: with unsaved changes it shows a tips dialog asking whether to exit
 * anyway, otherwise it finishes the activity at once.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import com.renbera.sz.baselibs.view.dialog.TipsDialog

internal class EditCarExitClickListener(internal val activity: CarEditCarActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.checkIfModify()) {
            TipsDialog(activity, "车辆详情内容未保存，是否继续退出？", "是", "否")
        } else {
            activity.finish()
        }
    }
}
