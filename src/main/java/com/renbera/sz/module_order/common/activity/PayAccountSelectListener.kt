/*
 * Applies an account name chosen in the dialog to one adapter row. It shows the name, finds the
 * matching account object and reports the change to the adapter's listener.
 */
package com.renbera.sz.module_order.common.activity

import com.renbera.sz.baselibs.view.dialog.ClickYesDialog

class PayAccountSelectListener(private val outer: PayAccountClickListener) : ClickYesDialog.SelectSingleWheelItemListener {
  override fun onSelectSingleWheelItem(item: String) {
    outer.holder.accountName!!.setText(item)
    // The item is passed as the change payload for this row.
    outer.adapter.notifyItemChanged(outer.position, item)
    // If acount is null or empty, nothing happens beyond the text update and the refresh.
    if(outer.adapter.data[outer.position].acount !=null&&outer.adapter.data[outer.position].acount!!.size>0){
      for (account in outer.adapter.data[outer.position].acount!!) {
        // The first account whose accountName equals item wins. If none matches, accountList keeps
        // its old entry, but the listener below is still called.
        if (item == account.accountName) {
          outer.adapter.accountList[outer.position] = account
          break
        }}
      // This throws if listener or the row's name is null.
      outer.adapter.listener!!.onChoosePayAccountListener(outer.position, outer.adapter.data[outer.position].name!!, outer.adapter.accountList, outer.adapter.moneys)}
  }
}
