/*
 * Handles the adapter's rejected-material click by asking the user to confirm returning material.
 * The selected list goes to the confirm listener and this listener goes to the cancel one. Nothing
 * happens for an empty list or when the activity has no customProcess dialog.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.module_repository.adapter.ServiceOutStorageAdapter
import com.renbera.sz.module_repository.bean.RetreatOutFlowInfo

class RejectedMaterialListener internal constructor(internal val activity: ServiceOutStorageActivity) : ServiceOutStorageAdapter.RejectedMaterialClickListener {

    override fun rejectedMaterialClick(list: MutableList<RetreatOutFlowInfo>) {
        if (list.size > 0) {
            if (activity.customProcess != null) {
                activity.customProcess!!.show("是否确定退料？",
                        RejectedMaterialCancelClickListener(this),
                        RejectedMaterialConfirmClickListener(this, list),
                        false, null)
            }
        }
    }
}
