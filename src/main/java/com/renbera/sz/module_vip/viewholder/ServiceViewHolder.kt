/*
 * Holds a row's image and two text views, looked up by id once when the holder is built and reused
 * on every rebind.
 */
package com.renbera.sz.module_vip.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_vip.R

class ServiceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var serviceType: ImageView
    var serviceName: TextView
    var serviceContent: TextView

    /**
     * A missing id or a mismatched view type fails here.
     */
    init {
        serviceType = itemView.findViewById(R.id.serviceType)
        serviceName = itemView.findViewById(R.id.serviceName)
        serviceContent = itemView.findViewById(R.id.serviceContent)
    }
}
