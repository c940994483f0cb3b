/*
 * Stores 1 in buttonClick before calling operationWashOrder; the pay button takes the same path
 * with 2.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View

class WorkProgressHandleClickListener(val activity: WashActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 工作进度
        activity.buttonClick = 1
        activity.operationWashOrder()

    }
}
