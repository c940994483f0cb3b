/*
 * Zeroes both discount fields and both money fields on click. Each money flag is cleared first so
 * that field's watcher ignores its "0.00", while the discount watchers stay armed and schedule a
 * money computation, which yields 0.00 from a zero discount.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View
import android.widget.EditText

import com.renbera.sz.module_order.R

class ClearClickListener(private val activity: CostManagementActivity): View.OnClickListener {

    override fun onClick(p0: View?) {
        activity.workingMoneyCompute = false
        activity.workingDiscountCompute = true
        activity.findViewById<EditText>(R.id.edit_discount).setText("0.0000")
        activity.findViewById<EditText>(R.id.edit_working_money).setText("0.00")
        activity.partsMoneyCompute = false
        activity.partsDiscountCompute = true
        activity.findViewById<EditText>(R.id.edit_parts_discount).setText("0.0000")
        activity.findViewById<EditText>(R.id.edit_parts_money).setText("0.00")
    }
}
