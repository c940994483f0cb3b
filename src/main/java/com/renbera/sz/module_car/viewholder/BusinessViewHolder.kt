/*
 * Caches the child views of one business row so a RecyclerView adapter can fill them on each bind
 * without searching the view tree again. Every lookup runs once, in the constructor, against the
 * inflated item view, and the holder sets no text, visibility or listeners itself.
 */
package com.renbera.sz.module_car.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_car.R

class BusinessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var businessLayout = itemView.findViewById<RelativeLayout>(R.id.businessLayout)
    var busiTitle = itemView.findViewById<TextView>(R.id.busiTitle)
    var busiPrice = itemView.findViewById<TextView>(R.id.busiPrice)
    var carPlate = itemView.findViewById<TextView>(R.id.carPlate)
    var salePeriod = itemView.findViewById<TextView>(R.id.salePeriod)
    var orderDate = itemView.findViewById<TextView>(R.id.orderDate)
    var busiType = itemView.findViewById<TextView>(R.id.busiType)
    var busiOwner = itemView.findViewById<TextView>(R.id.busiOwner)
    /**
     * busiDiv and lastOne are typed as plain View, so only View members such as visibility apply
     * to them without a cast.
     */
    var busiDiv = itemView.findViewById<View>(R.id.busiDiv)
    var lastOne = itemView.findViewById<View>(R.id.lastOne)
    var orderDateTxt = itemView.findViewById<TextView>(R.id.orderDateTxt)
}
