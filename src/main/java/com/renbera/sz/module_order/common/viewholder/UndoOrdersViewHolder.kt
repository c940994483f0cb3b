/*
 * Holds the views of one list row, each found by id once when the holder is created, so the
 * RecyclerView adapter can set text and visibility on these fields whenever it binds a row,
 * without looking the views up again.
 */
package com.renbera.sz.module_order.common.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_order.R

/**
 * 未结算工单列表项
 */
class UndoOrdersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Every lookup runs in the constructor, and null cannot be assigned to these non-null types,
     * so a row layout missing any of these ids makes creating the holder throw.
     */
    var rootLayout: RelativeLayout = itemView.findViewById(R.id.rootLayout)
    var workCustomer: TextView = itemView.findViewById(R.id.workCustomer)
    var workType: TextView = itemView.findViewById(R.id.workType)
    var workId: TextView = itemView.findViewById(R.id.workId)
    var workContent: TextView = itemView.findViewById(R.id.workContent)
    var workPrice: TextView = itemView.findViewById(R.id.workPrice)
    var workDate: TextView = itemView.findViewById(R.id.workDate)
    var workState: TextView = itemView.findViewById(R.id.workState)
    var divider: View = itemView.findViewById(R.id.divider)
    var orderChangeLayout: RelativeLayout = itemView.findViewById(R.id.orderChangeLayout)
    var orderChangeBtn: TextView = itemView.findViewById(R.id.orderChangeBtn)
    var orderChangeTxt: TextView = itemView.findViewById(R.id.orderChangeTxt)
}
