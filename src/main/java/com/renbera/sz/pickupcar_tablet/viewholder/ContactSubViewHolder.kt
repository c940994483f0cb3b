/*
 * Caches the views of one contact row, found once when the holder is created, so binding code can
 * set them without searching the row again.
 */
package com.renbera.sz.pickupcar_tablet.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.R

class ContactSubViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each cast throws if the layout lacks the id or gives it another view type.
     */
    var contactName = itemView.findViewById(R.id.contactName) as TextView
    var contactGroup = itemView.findViewById(R.id.contactGroup) as TextView
    var contactLayout = itemView.findViewById(R.id.contactLayout) as RelativeLayout
    var contactDivider = itemView.findViewById(R.id.contactDivider) as View
    /**
     * Unlike the fields above, this id comes from the tablet module's R.
     */
    var additionalView = itemView.findViewById(com.renbera.sz.pickupcar_tablet.R.id.additionalView) as View
}
