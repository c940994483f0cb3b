/*
 * Caches the title, editable price field and separator of one row; since holders are reused across
 * positions, text left in the EditText stays until the adapter rebinds it.
 */
package com.renbera.sz.module_order.common.viewholder

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_order.R

class PayTopCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var payTopTitle: TextView = itemView.findViewById<TextView>(R.id.payTopTitle)
    var payTopPrice: EditText = itemView.findViewById<EditText>(R.id.payTopPrice)
    var payTopDiv: View = itemView.findViewById<View>(R.id.payTopDiv)
}
