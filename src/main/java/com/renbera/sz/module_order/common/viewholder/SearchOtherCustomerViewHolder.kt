/*
 * Caches the root, name, card, price, date and divider views of one row; it shares the ids
 * rootLayout, tv_name and divider with SearchCustomerViewHolder but expects rootLayout to be a
 * ConstraintLayout, so built on that other row layout it fails with a cast error.
 */
package com.renbera.sz.module_order.common.viewholder

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_order.R

class SearchOtherCustomerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    var rootLayout: ConstraintLayout = itemView.findViewById(R.id.rootLayout)
    var name: TextView = itemView.findViewById(R.id.tv_name)
    var card: TextView = itemView.findViewById(R.id.tv_card)
    var price: TextView = itemView.findViewById(R.id.tv_price)
    var date: TextView = itemView.findViewById(R.id.tv_date)
    var divider: View = itemView.findViewById(R.id.divider)
}
