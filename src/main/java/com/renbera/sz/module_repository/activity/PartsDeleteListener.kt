/*
 * Turns an adapter's part-delete request into a confirmation from the activity's customProcess,
 * with a cancel listener and a confirm listener carrying seriveProjectId.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.module_repository.adapter.ServiceOutStorageAdapter

class PartsDeleteListener internal constructor(internal val activity: ServiceOutStorageActivity) : ServiceOutStorageAdapter.PartsDeleteClickListener {

    override fun partsDeleteClick(seriveProjectId: Int) {
        // With customProcess null, the request is dropped and nothing is shown.
        if (activity.customProcess != null) {
            activity.customProcess!!.show("是否确定删除该配件？",
                    PartsDeleteCancelClickListener(this),
                    PartsDeleteConfirmClickListener(this, seriveProjectId),
                    false, null)
        }
    }
}
