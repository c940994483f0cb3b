/*
 * Caches the views of one supplier row, namely its info, address, business text, divider and
 * whole-row layout, so binding can fill them without calling findViewById again.
 */
package com.renbera.sz.module_repository.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_repository.R

class QuerySupplyViewHolder(itemView:View):RecyclerView.ViewHolder(itemView) {
    var supplyInfo:TextView = itemView.findViewById(R.id.supplyInfo)
    var supplyAddress: TextView = itemView.findViewById(R.id.supplyAddress)
    var supplyBusiness:TextView  = itemView.findViewById(R.id.supplyBusiness)
    /**
     * The divider is held as a plain View, so binding can show or hide it for each row.
     */
    var supplyDiv:View = itemView.findViewById(R.id.supplyDiv)
    var supplyLayout:RelativeLayout = itemView.findViewById(R.id.supplyLayout)
}
