/*
 * Holds the group-index text view of one header row, looked up once when the holder is created.
 */
package com.renbera.sz.pickupcar_tablet.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.R

class ContactMainViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    var groupIndex = itemView.findViewById(R.id.groupIndex) as TextView
}
