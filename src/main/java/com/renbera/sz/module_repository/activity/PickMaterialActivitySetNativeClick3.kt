/*
 * Checks the activity's parts list before asking it to create the pick order. A null or empty list
 * shows a message, and so does a single part with no picked batches. Two or more parts go straight
 * to requestCreateOrder.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class PickMaterialActivitySetNativeClick3 : View.OnClickListener {
    val activity:PickMaterialActivity
    constructor(activity: PickMaterialActivity){
        this.activity = activity
    }

    override fun onClick(it: View) {
        if (activity.partsList != null && activity.partsList!!.size > 0) {
            // A single part must have at least one picked batch before the order is created
            if (activity.partsList!!.size == 1) {
                if (activity.partsList!![0]?.pickbatchInFlowInfo != null) {
                    if (activity.partsList!![0]?.pickbatchInFlowInfo!!.size > 0) {
                        activity.requestCreateOrder()
                        return
                    }
                }
                activity.showMsg("请选择本次配件领取数量")
            } else {
                // With several parts, no batch check is made on any of them.
                activity.requestCreateOrder()
            }
        } else {
            activity.showMsg("请选择本次配件领取数量")
        }
    }
}
