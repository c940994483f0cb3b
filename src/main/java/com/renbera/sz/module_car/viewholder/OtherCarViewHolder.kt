/*
 * Holds one car row's container layout, two TextViews and a divider, each resolved by id once when
 * the RecyclerView creates the holder.
 */
package com.renbera.sz.module_car.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_car.R

class OtherCarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var carLayout = itemView.findViewById<RelativeLayout>(R.id.carLayout)
    var carPlateNo = itemView.findViewById<TextView>(R.id.carPlateNo)
    var carModel = itemView.findViewById<TextView>(R.id.carModel)
    /**
     * Typed as plain View, so only View members apply to it without a cast.
     */
    var carDiv = itemView.findViewById<View>(R.id.carDiv)

}
