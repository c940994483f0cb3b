/*
 * Caches the views of one service record row for a RecyclerView adapter, each found by id once
 * when the holder is constructed. The row has a container, six TextViews, two plain Views and a
 * second RelativeLayout group with its own two TextViews; the holder assigns no content itself.
 */
package com.renbera.sz.module_car.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_car.R

class ServerRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var recordLayout = itemView.findViewById<RelativeLayout>(R.id.recordLayout)
    var plateNumber = itemView.findViewById<TextView>(R.id.plateNumber)
    var orderId = itemView.findViewById<TextView>(R.id.orderId)
    var content = itemView.findViewById<TextView>(R.id.content)
    var price = itemView.findViewById<TextView>(R.id.price)
    var date = itemView.findViewById<TextView>(R.id.date)
    var state = itemView.findViewById<TextView>(R.id.state)
    var divider = itemView.findViewById<View>(R.id.divider)
    var lastOne = itemView.findViewById<View>(R.id.lastOne)

    /**
     * These three are resolved in the same construction pass. If the layout lacks their ids they
     * are null and fail only when used.
     */
    var orderChangeLayout = itemView.findViewById<RelativeLayout>(R.id.orderChangeLayout)
    var orderChangeBtn = itemView.findViewById<TextView>(R.id.orderChangeBtn)
    var orderChangeTxt = itemView.findViewById<TextView>(R.id.orderChangeTxt)
}
