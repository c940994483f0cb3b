/*
 * Starts buying parts through doBuyInParts only when the activity's parts list is non-null and
 * non-empty; otherwise it shows a message and buys nothing.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class PickMaterialActivitySetNativeClick4 : View.OnClickListener {
    val activity:PickMaterialActivity
    constructor(activity: PickMaterialActivity){
        this.activity = activity
    }

    override fun onClick(it: View) {
        if (activity.partsList != null && activity.partsList!!.size > 0) {
            activity.doBuyInParts()
        } else {
            activity.showMsg("\u6c92\u6709\u53ef\u91c7\u8d2d\u7684\u914d\u4ef6")
        }
    }
}
