/*
 * Caches the four TextViews of one follow record row at construction. findViewById returns null
 * for an id missing from the inflated layout, and that null only fails when the field is used.
 */
package com.renbera.sz.module_car.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_car.R

class FollowRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var followTime = itemView.findViewById<TextView>(R.id.followTime)
    var followPeople = itemView.findViewById<TextView>(R.id.followPeople)
    var followWay = itemView.findViewById<TextView>(R.id.followWay)
    var followContent = itemView.findViewById<TextView>(R.id.followContent)
}
