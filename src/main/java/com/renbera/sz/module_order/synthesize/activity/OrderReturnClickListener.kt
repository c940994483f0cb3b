/*
 * Back-button listener that forwards the click to the activity's onBackPressed, so it behaves like
 * the system back key.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View

//返回键按钮的点击事件
internal class OrderReturnClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
