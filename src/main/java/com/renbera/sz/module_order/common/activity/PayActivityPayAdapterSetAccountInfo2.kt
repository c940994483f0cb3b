/*
 * A Runnable that tells the adapter one captured row changed when it runs.
 */
package com.renbera.sz.module_order.common.activity

class PayActivityPayAdapterSetAccountInfo2(private val adapter: PayActivity.PayAdapter, private val position: Int) : Runnable {
  override fun run() {
    adapter.notifyItemChanged(position)
  }
}
