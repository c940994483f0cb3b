/*
 * Reacts to edits of a row's payment amount: a lone dot is cleared, the pay flag shows only while
 * the field has text, and setAccountInfo is called so the adapter picks up the new amount.
 */
package com.renbera.sz.module_repository.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.renbera.sz.module_repository.viewholder.PayViewHolder

class PayPriceWatcher(private val adapter: ProcurementActivity.PayAdapter, private val holder: PayViewHolder, private val position: Int): TextWatcher{
    override fun afterTextChanged(editable: Editable?) {
        if (holder.payPrice!!.text.toString() == ".") {
            // Clearing fires this callback again with empty text, which hides the flag and calls
            // setAccountInfo, so returning here avoids doing that twice.
            holder.payPrice!!.text.clear()
            return;
        }
        val payFlag = holder.payFlag!!
        if (editable != null && editable.isNotEmpty()) {
            payFlag.visibility = View.VISIBLE
        } else {
            payFlag.visibility = View.GONE
        }
        adapter.setAccountInfo(position, holder)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
