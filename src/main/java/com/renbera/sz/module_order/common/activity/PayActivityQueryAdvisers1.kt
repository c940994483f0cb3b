/*
 * Click handler for picking a receiving adviser: with no uniGroups it only shows a toast,
 * otherwise it opens a DoubleWheelDialog.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog

class PayActivityQueryAdvisers1(val activity: PayActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        if (activity.uniGroups == null || activity.uniGroups?.size == 0) {
            activity.showToast("未添加员工，请前往PC端添加")
        } else {
            // The dialog gets a new list built from uniGroups, and the pick it reports goes to
            // PayActivityQueryAdvisers1Listener.
            DoubleWheelDialog(activity, activity.uniGroups!!.toMutableList(), activity.advisiors!!).setSelectItemListener(PayActivityQueryAdvisers1Listener(this))
        }
    }


}
