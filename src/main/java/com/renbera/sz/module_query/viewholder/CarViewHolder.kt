/*
 * Holds the views of one car-series row, found by id once when the holder is created so binding
 * can reuse them.
 */
package com.renbera.sz.module_query.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_query.R

class CarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var carLayout: RelativeLayout = itemView.findViewById(R.id.carLayout)
    var carSeries: TextView = itemView.findViewById(R.id.carSeries)
    var carDivider: View = itemView.findViewById(R.id.divider)
}
