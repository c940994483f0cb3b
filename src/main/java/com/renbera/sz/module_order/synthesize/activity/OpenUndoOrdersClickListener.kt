/*
 * Closes customProcess, clears isChooseCustomerInfo, then opens UndoOrdersActivity for the current
 * customer and finishes OrderTimeActivity.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.view.View

import com.renbera.sz.module_order.common.activity.UndoOrdersActivity

/**
 * 打开未竣工列表
 */
internal class OpenUndoOrdersClickListener(private val activity: OrderTimeActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.customProcess != null) {
            activity.customProcess!!.dismiss()
        }
        activity.isChooseCustomerInfo = false
        val undoOrdersIntent = Intent(activity, UndoOrdersActivity::class.java)
        // When carInfoResult is null, the ?. call passes null as the customerId extra.
        undoOrdersIntent.putExtra("customerId", activity.carInfoResult?.customerId)

        activity.startActivity(undoOrdersIntent)
        // Calling finish after startActivity takes this screen off the back stack, so going back
        // from the list skips it.
        activity.finish()
    }
}
