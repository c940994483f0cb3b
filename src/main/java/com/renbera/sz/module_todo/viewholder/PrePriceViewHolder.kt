/*
 * Caches the child views of one order row so an adapter can fill them without repeated lookups.
 * Every field is resolved once by findViewById when the holder is constructed, so the inflated
 * layout must contain each id referenced here.
 */
package com.renbera.sz.module_todo.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_todo.R

class PrePriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var orderLayout: RelativeLayout = itemView.findViewById(R.id.orderLayout)
    var orderId: TextView = itemView.findViewById(R.id.orderId)
    var orderPrice: TextView = itemView.findViewById(R.id.orderPrice)
    var orderInfo: TextView = itemView.findViewById(R.id.orderInfo)
    var orderDate: TextView = itemView.findViewById(R.id.orderDate)
    var orderState: TextView = itemView.findViewById(R.id.orderState)
    var orderDiv: View = itemView.findViewById(R.id.orderDiv)
    /**
     * Views for the change action, looked up from the same row as the order fields above.
     */
    var orderChangeLayout: RelativeLayout = itemView.findViewById(R.id.orderChangeLayout)
    var orderChangeBtn: TextView = itemView.findViewById(R.id.orderChangeBtn)
    var orderChangeTxt: TextView = itemView.findViewById(R.id.orderChangeTxt)
}
