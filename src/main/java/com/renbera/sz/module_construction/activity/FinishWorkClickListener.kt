/*
 * Sets ifClickBtn, then sends requestHandleWork with action 3 when permission 489 is granted, else
 * shows a message.
 */
package com.renbera.sz.module_construction.activity

import android.view.View
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchDetailResultDto

// onClick is wrapped by the ClickFilterHook aspect at weave time
class FinishWorkClickListener(
    private val dto: WorkShopRepairDispatchDetailResultDto?,
    private val activity: SendWorkDetailActivity
) : View.OnClickListener {
    override fun onClick(it: View?) {
        activity.ifClickBtn = true
        // A missing 489 entry, null dto or null projectId throws at the !! checks.
        if (activity.workPermissions[489]!!) {
            // Action code 3.
            activity.requestHandleWork(dto?.projectId!!, dto?.statusId, 3)
        } else
            activity.showMsg("您无权操作!")
    }
}
