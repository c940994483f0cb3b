/*
 * Handles the pause button by marking the click on the activity. If permission 488 is granted, it
 * opens a wheel dialog of pause reasons. Otherwise it shows the no-permission message.
 */
package com.renbera.sz.module_construction.activity

import android.view.View
import com.renbera.sz.baselibs.widget.LongTextDialog
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchDetailResultDto

// onClick is wrapped by the ClickFilterHook aspect at weave time
class PauseWorkClickListener(
    val dto: WorkShopRepairDispatchDetailResultDto?,
    val activity: SendWorkDetailActivity
) : View.OnClickListener {
    override fun onClick(it: View?) {
        activity.ifClickBtn = true
        // The !! throws if the lookup for 488 yields null.
        if (activity.workPermissions[488]!!) {
            // pauseReasons must be non-null here. The picked reason comes back through
            // PauseReasonSelectListener, which reads dto and activity from this listener.
            LongTextDialog(activity, activity.pauseReasons!!, "")
                .setSelectItemListener(PauseReasonSelectListener(this))
        } else
            activity.showMsg("您无权操作!")
    }
}
