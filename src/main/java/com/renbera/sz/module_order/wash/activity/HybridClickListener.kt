/*
 * Shows the activity's sendDialog, then uses ARouter to open the hybrid page, passing the wash
 * order id and report id as int extras.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

class HybridClickListener(val activity: WashActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.sendDialog?.show()
        ARouter.getInstance().build("/Hybrid/HybridActivity")
                .withInt("orderId",activity.washOrderId)
                .withInt("reportId",activity.reportId)
                .navigation()
    }
}
