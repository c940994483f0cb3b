/*
 * Holds the views of one PrePay order row, looked up by id once at construction so that each bind
 * reuses them. Every property is non-null, so a missing id fails as soon as the holder is built.
 */
package com.renbera.sz.module_todo.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_todo.R

class PrePayViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var orderLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.orderLayout)
    var orderId: TextView = itemView.findViewById<TextView>(R.id.orderId)
    var orderPrice: TextView = itemView.findViewById<TextView>(R.id.orderPrice)
    var orderInfo: TextView = itemView.findViewById<TextView>(R.id.orderInfo)
    var orderDate: TextView = itemView.findViewById<TextView>(R.id.orderDate)
    var orderState: TextView = itemView.findViewById<TextView>(R.id.orderState)
    var orderDiv: View = itemView.findViewById<View>(R.id.orderDiv)
    /**
     * The last three views share the orderChange prefix and are kept apart from the order fields,
     * giving the adapter a separate layout, button and text for that part of the row.
     */
    var orderChangeLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.orderChangeLayout)
    var orderChangeBtn: TextView = itemView.findViewById<TextView>(R.id.orderChangeBtn)
    var orderChangeTxt: TextView = itemView.findViewById<TextView>(R.id.orderChangeTxt)
}
