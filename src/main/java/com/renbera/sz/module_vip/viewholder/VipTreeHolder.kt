/*
 * Holds three text views of one row, found by id once at construction. The layout must provide
 * each id as a TextView, or construction fails.
 */
package com.renbera.sz.module_vip.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_vip.R

class VipTreeHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var conText: TextView
    var conTimes: TextView
    var conPrice: TextView

    init {
        conText = itemView.findViewById(R.id.conText)
        conTimes = itemView.findViewById(R.id.conTimes)
        conPrice = itemView.findViewById(R.id.conPrice)
    }
}
