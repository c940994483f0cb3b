/*
 * A Runnable that calls notifyItemChanged on the adapter for one captured position.
 */
package com.renbera.sz.module_order.common.activity

class PayActivityPayAdapterSetAccountInfo1(private val adapter: PayActivity.PayAdapter, private val position: Int) : Runnable {
  override fun run() {
    adapter.notifyItemChanged(position)
  }
}
