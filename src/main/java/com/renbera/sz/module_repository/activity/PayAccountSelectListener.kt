/*
 * Applies an account picked in the wheel dialog to one payment row: shows the name, refreshes the
 * row, records the matching account object and reports the change.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.view.dialog.ClickYesDialog
class PayAccountSelectListener(private val owner : PayAccountClickListener) : ClickYesDialog.SelectSingleWheelItemListener {
    override fun onSelectSingleWheelItem(item: String) {
        owner.holder.accountName!!.text = item
        owner.adapter.notifyItemChanged(owner.position, item)
        val data = owner.adapter.data[owner.position]
        // A row with no account list is not recorded or reported.
        if (data.acount != null && data.acount!!.size > 0) {
            for (acount in data.acount!!) {
                if (item == acount.accountName) {
                    // Only the first account with an equal name is stored; with no match the
                    // earlier entry at this position stays.
                    owner.adapter.accountList[owner.position] = acount
                    break
                }
            }
            // Runs even without a match.
            owner.adapter.listener!!.onChoosePayAccountListener(owner.position, data.name!!, owner.adapter.accountList, owner.adapter.moneys)
        }
    }
}
