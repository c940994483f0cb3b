/*
 * Holds the views of one customer row: containers, the plate, model, service count and customer
 * text, and the brand logo. Each lookup runs once per holder.
 */
package com.renbera.sz.module_query.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_query.R

class CustomerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var rootLayout: RelativeLayout = itemView.findViewById(R.id.rootLayout)
    var vipLayout: LinearLayout = itemView.findViewById(R.id.vipLayout)
    /**
     * Each property has a non-null type, so an id missing from the item layout throws
     * NullPointerException at construction.
     */
    var divider: View = itemView.findViewById(R.id.divider)

    var carPlate: TextView = itemView.findViewById(R.id.carPlate)
    var carModel: TextView = itemView.findViewById(R.id.carModel)
    var serverTimes: TextView = itemView.findViewById(R.id.serverTimes)
    var customer: TextView = itemView.findViewById(R.id.customer)

    var carLogo: ImageView = itemView.findViewById(R.id.carLogo)
}
