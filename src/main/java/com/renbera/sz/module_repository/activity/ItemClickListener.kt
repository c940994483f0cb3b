/*
 * Opens the edit dialog when a stock-check row is tapped, and sends the result back through
 * EditRightClickListener with that row's item and position.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.bean.StockCheckStockPartInfo
import com.renbera.sz.module_repository.view.EditRepoCheckDialog

//弹框
internal class ItemClickListener constructor(private val activity: RepoCheckActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Editing is blocked once orderState is above 1, so a tap at any such state does nothing.
        if (activity.orderState > 1) {
            return
        }
        val item = adapter.getItem(position) as StockCheckStockPartInfo
        EditRepoCheckDialog(activity, item, EditRightClickListener(activity, item, adapter, position))
    }
}
