/*
 * Receives the amount entered in the edit dialog for one stock part and stores it on that item as
 * remaind. It then redraws only that row and rebuilds the list data according to the select
 * checkbox.
 */
package com.renbera.sz.module_repository.activity

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.StockCheckStockPartInfo
import com.renbera.sz.module_repository.view.EditRepoCheckDialog

import java.math.BigDecimal

class EditRightClickListener constructor(private val activity: RepoCheckActivity, private val item:
StockCheckStockPartInfo, private val adapter: BaseQuickAdapter<*, *>?, private val position: Int) : EditRepoCheckDialog.OnRightClickListener {
    override fun onClickListener(money: BigDecimal) {
        item.remaind = money
        adapter?.notifyItemChanged(position)
        val checkBox = activity.findViewById<CheckBox>(R.id.item_select)
        // When item_select is checked, the full adapter data is rebuilt; otherwise setProfitData
        // is used instead.
        if (checkBox.isChecked) {
            activity.setAdapterData()
        } else {
            activity.setProfitData()
        }
    }

}
