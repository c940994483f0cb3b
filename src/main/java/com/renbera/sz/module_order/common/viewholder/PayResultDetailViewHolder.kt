/*
 * Holds one row's text view and separator, looked up once at construction so rebinding a recycled
 * row skips the lookups.
 */
package com.renbera.sz.module_order.common.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_order.R

class PayResultDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var payDetail: TextView = itemView.findViewById<TextView>(R.id.payDetail)
    var payDiv: View = itemView.findViewById<View>(R.id.payDiv)
}
