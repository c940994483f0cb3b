package com.renbera.sz.module_construction.activity

import android.view.View
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchDetailResultDto

// onClick is wrapped by the ClickFilterHook aspect at weave time
class QueryMaintainDetailClick5(
    private val dto: WorkShopRepairDispatchDetailResultDto?,
    private val activity: SendWorkDetailActivity
) : View.OnClickListener {
    /**
     * Sets ifClickBtn before the permission check, so it is true even when access is denied.
     */
    override fun onClick(it: View?) {
        activity.ifClickBtn = true
        if (activity.workPermissions[487]!!)
            // Action code 1; a null dto or projectId throws here.
            activity.requestHandleWork(dto?.projectId!!, dto?.statusId, 1)
        else
            activity.showMsg("您无权操作!")
    }
}
