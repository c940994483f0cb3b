/*
 * Same path as the handle button, but stores 2 in buttonClick before operationWashOrder runs.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

class WorkProgressPayClickListener(val activity: WashActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 工作进度
        activity.buttonClick = 2
        activity.operationWashOrder()

    }
}
