/*
 * Toggles whether one payment row is selected and resets its amount field to match. A newly
 * selected row gets the activity's thisArrears in the field when checkStaue is set, and a
 * deselected row gets "0". Every toggle ends with setAccountInfo so the adapter reads the new
 * state. Clicks are dropped while doStatus is non-negative and the audit button is gone.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.Button
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.viewholder.PayViewHolder
import java.math.BigDecimal

 class PayCheckClickListener(private val adapter: ProcurementActivity.PayAdapter, private val position: Int,
                              private val holder: PayViewHolder) : View.OnClickListener {
     override fun onClick(view: View?) {
         // Clicks are ignored while the audit button is hidden
         if (adapter.activity.doStatus >= 0 && adapter.activity.findViewById<Button>(R.id.btnAudit).visibility == View.GONE) {
             return;
         }

         // Rows named "挂账" and all other rows go through the same steps.
         if (adapter.data[position].name != "挂账") {
             // ifChecks holds one flag per row, indexed by position, so it must be non-null and
             // cover this position.
             adapter.ifChecks!![position] = !adapter.ifChecks!![position]
             if (adapter.ifChecks!![position]) {
                 holder.ifCheck!!.setImageResource(R.drawable.checked_bg)
                 if (adapter.checkStaue) {
                     // Negative arrears show as zero, e.g. 125.5 gives "125.50" and -3 gives
                     // "0.00".
                     holder.payPrice!!.setText(String.format(
                         "%.2f",
                         if (adapter.activity.thisArrears >= BigDecimal(0)) adapter.activity.thisArrears else BigDecimal.ZERO
                     ))
                 }
                 adapter.setAccountInfo(position, holder)
             }else{
                 holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
                 holder.payPrice!!.setText("0")
                 adapter.setAccountInfo(position, holder)
             }
         } else if (adapter.data[position].name == "挂账"){
             adapter.ifChecks!![position] = !adapter.ifChecks!![position]
             if (adapter.ifChecks!![position]) {
                 holder.ifCheck!!.setImageResource(R.drawable.checked_bg)
                 if (adapter.checkStaue) {
                     holder.payPrice!!.setText(String.format(
                         "%.2f",
                         if (adapter.activity.thisArrears >= BigDecimal(0)) adapter.activity.thisArrears else BigDecimal.ZERO
                     ))
                 }
                 adapter.setAccountInfo(position, holder)
             }else{
                 holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
                 holder.payPrice!!.setText("0")
                 adapter.setAccountInfo(position, holder)
             }
         }

    }
}
