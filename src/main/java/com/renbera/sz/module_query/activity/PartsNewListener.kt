/*
 * Click handler that opens the /Order/PartsNew route through ARouter, passing partId 0 and
 * fromWhere 1 as integer extras.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object PartsNewListener : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance()
            .build("/Order/PartsNew")
            .withInt("partId", 0)
            .withInt("fromWhere", 1)
            .navigation()
    }
}
