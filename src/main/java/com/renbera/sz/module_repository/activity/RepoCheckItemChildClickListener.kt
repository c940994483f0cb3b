/*
 * Reacts to taps on child views inside stock-check rows. A tap on the delete control opens a
 * confirmation prompt that hands the tapped StockCheckStockPartInfo to DeleteConfirmListener and
 * the activity to DismissProgressListener.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.StockCheckStockPartInfo

//条目子控件点击
internal class RepoCheckItemChildClickListener constructor(private val activity: RepoCheckActivity) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Rows are locked once orderState exceeds 1: states 0 and 1 allow deleting, while 2 or
        // higher ignores every tap before the row item is even read.
        if (activity.orderState > 1) {
            return
        }
        val item = adapter.data[position] as StockCheckStockPartInfo
        if (view.id == R.id.item_delete) {
            activity.customProcess?.show("是否确定删除该配件？",
                    DismissProgressListener(activity),
                    DeleteConfirmListener(activity, item), false, null)
        }
    }
}
