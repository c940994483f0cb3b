package com.renbera.sz.module_repository.activity

import com.renbera.sz.module_repository.adapter.ServiceOutStorageAdapter

class `ServiceOutStorageActivity$initData$3` internal constructor(internal val `this$0`: ServiceOutStorageActivity) : ServiceOutStorageAdapter.PartsDeleteClickListener {

    /**
     * This only asks for confirmation; the delete happens in the confirm listener. When
     * customProcess is null, the tap does nothing.
     */
    override fun partsDeleteClick(seriveProjectId: Int) {
        if (`this$0`.customProcess != null) {
            `this$0`.customProcess!!.show("是否确定删除该配件？",
                    `ServiceOutStorageActivity$initData$3$partsDeleteClick$1`(this),
                    `ServiceOutStorageActivity$initData$3$partsDeleteClick$2`(this, seriveProjectId),
                    false, null)
        }
    }
}
