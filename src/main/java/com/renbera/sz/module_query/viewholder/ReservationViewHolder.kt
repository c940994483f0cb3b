/*
 * Holds the views of one reservation row: its container, a divider, and text for customer, state,
 * content and date.
 */
package com.renbera.sz.module_query.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_query.R

class ReservationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var reservationLayout: RelativeLayout = itemView.findViewById(R.id.reservationLayout)
    /**
     * Non-null types mean the layout must define every id here, or creating the holder throws.
     */
    var resDivider: View = itemView.findViewById(R.id.resDivider)

    var resCustomer: TextView = itemView.findViewById(R.id.resCustomer)
    var resState: TextView = itemView.findViewById(R.id.resState)
    var resContent: TextView = itemView.findViewById(R.id.resContent)
    var resDate: TextView = itemView.findViewById(R.id.resDate)
}
