/*
 * Caches the views of one order row, all found once when the holder is created, so binding only
 * sets values. These are text fields for the order's details, a divider, and a change area with
 * its own button and label.
 */
package com.renbera.sz.pickupcar_tablet.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.R

class OrderViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Only this id comes from com.renbera.sz.R; the rest resolve from the tablet module's R.
     */
    var rootLayout = itemView.findViewById(R.id.rootLayout) as RelativeLayout
    /**
     * Each cast runs when the holder is created. If the inflated layout lacks an id or gives it
     * another view type, construction throws.
     */
    var workCustomer = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.workCustomer) as TextView
    var workType  = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.workType) as TextView
    var workId  = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.workId) as TextView
    var workContent  = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.workContent) as TextView
    var workPrice  = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.workPrice) as TextView
    var workDate  = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.workDate) as TextView
    var workState  = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.workState) as TextView
    /**
     * Typed only as View, so any view class in the layout fits here.
     */
    var divider = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.divider) as View
    /**
     * The button and label below are searched from the whole row, not from inside this layout.
     * They resolve wherever the row layout places them.
     */
    var orderChangeLayout = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.orderChangeLayout) as RelativeLayout
    var orderChangeBtn = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.orderChangeBtn) as TextView
    var orderChangeTxt = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.orderChangeTxt) as TextView
}
