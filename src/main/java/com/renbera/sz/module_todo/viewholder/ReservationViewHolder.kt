/*
 * Caches the views of one reservation row for a RecyclerView adapter, looking up all six once when
 * the holder is built.
 */
package com.renbera.sz.module_todo.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_todo.R

class ReservationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * If an id is absent from the inflated layout, assigning the null lookup to these non-null
     * fields throws during construction.
     */
    var reservationLayout: RelativeLayout = itemView.findViewById(R.id.reservationLayout)
    var resCustomer: TextView = itemView.findViewById(R.id.resCustomer)
    var resState: TextView = itemView.findViewById(R.id.resState)
    var resContent: TextView = itemView.findViewById(R.id.resContent)
    var resDate: TextView = itemView.findViewById(R.id.resDate)
    var resDivider: View = itemView.findViewById(R.id.resDivider)
}
