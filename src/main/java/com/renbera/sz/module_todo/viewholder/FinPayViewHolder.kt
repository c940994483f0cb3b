/*
 * Holds the views of one FinPay order row, looked up by id once at construction so that each bind
 * reuses them. The row has info, type, price, date and debit text fields plus the orderDiv view,
 * and every field must exist in the layout.
 */
package com.renbera.sz.module_todo.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_todo.R

class FinPayViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var orderLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.orderLayout)
    var orderInfo: TextView = itemView.findViewById<TextView>(R.id.orderInfo)
    var orderType: TextView = itemView.findViewById<TextView>(R.id.orderType)
    var orderPrice: TextView = itemView.findViewById<TextView>(R.id.orderPrice)
    var orderDate: TextView = itemView.findViewById<TextView>(R.id.orderDate)
    var orderDebit: TextView = itemView.findViewById<TextView>(R.id.orderDebit)
    var orderDiv: View = itemView.findViewById<View>(R.id.orderDiv)
}
