/*
 * Watches a row's payPrice field. It shows payFlag while there is text and refreshes the row's
 * account info through the adapter after each edit.
 */
package com.renbera.sz.module_order.common.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.renbera.sz.module_order.common.viewholder.PayViewHolder

class PayPriceTextWatcher(private val adapter: PayActivity.PayAdapter, private val holder: PayViewHolder, private val position: Int) : TextWatcher {

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

  }

  override fun afterTextChanged(s: Editable?) {
    // A lone "." is cleared. Clearing edits the text again, so afterTextChanged fires once more
    // with empty text. That pass hides payFlag and calls setAccountInfo.
    if(holder.payPrice!!.text.toString()=="."){
      holder.payPrice!!.text.clear()
      return
    }
    // Null and empty both count as no amount, so payFlag is set to GONE.
    if (!s.isNullOrEmpty()) {
      holder.payFlag!!.visibility = View.VISIBLE
    } else {
      holder.payFlag!!.visibility = View.GONE
    }
    // This runs after every edit except the "." case, with the current holder and row position.
    adapter.setAccountInfo(position, holder)
  }
}
