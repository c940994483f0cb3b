/*
 * Caches a row's title and the RecyclerView nested inside it; that inner list needs its own
 * adapter and layout manager before it shows any items.
 */
package com.renbera.sz.module_order.common.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_order.R

class PayResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var payItemName: TextView = itemView.findViewById<TextView>(R.id.payItemName)
    var payDetailRecycler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.payDetailRecycler)
}
