/*
 * Checks that both rate fields are filled. It then either finishes at once when both rates equal
 * what the activity already holds, or stores the new rates in the activity and sends them with
 * modifyCustomer, whose success finishes the screen.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View
import android.widget.EditText

import com.renbera.sz.module_order.R

class SubmitClickListener(private val activity: CostManagementActivity): View.OnClickListener {

    override fun onClick(p0: View?) {
        val workingManagement = activity.findViewById<EditText>(R.id.edit_working).text.toString()
        val partManagement = activity.findViewById<EditText>(R.id.edit_parts).text.toString()

        if (workingManagement.isNullOrEmpty()) {
            activity.showMsg("请输入工时管理费")
            return
        }
        if (partManagement.isNullOrEmpty()) {
            activity.showMsg("请输入配件管理费")
            return
        }
        // Compared as doubles, so "10" against a held 10.0 counts as unchanged.
        if (activity.pmcRate == workingManagement.toDouble()
            && activity.smcRate == partManagement.toDouble()
        ) {
            activity.finishActivity()
        } else {
            activity.pmcRate = workingManagement.toDouble()
            activity.smcRate = partManagement.toDouble()
            activity.modifyCustomer()
        }
    }
}
