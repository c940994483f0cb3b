/*
 * Caches the views of one customer row, found once when the holder is created, so an adapter can
 * set text and images on each bind without repeated lookups. The root layout, the text fields, a
 * container, a divider and a logo image all come from the same inflated row.
 */
package com.renbera.sz.pickupcar_tablet.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.R

class CustomerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The casts run in the constructor, so a missing id or a different view type makes creating
     * the holder throw instead of failing later during binding.
     */
    var rootLayout = itemView.findViewById(R.id.rootLayout) as RelativeLayout
    /**
     * From here on ids come from the tablet module's R; only rootLayout uses com.renbera.sz.R.
     */
    var customer = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.customer) as TextView
    var vipLayout = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.vipLayout) as LinearLayout
    var serverTimes = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.serverTimes) as TextView
    var carPlate = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.carPlate) as TextView
    var divider = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.divider) as View
    /**
     * This is the only ImageView here, so any image set for a row goes to this field.
     */
    var carLogo = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.carLogo) as ImageView
    var carModel = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.carModel) as TextView
}
