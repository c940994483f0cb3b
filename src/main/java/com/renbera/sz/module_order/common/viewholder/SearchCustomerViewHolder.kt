/*
 * Caches the root, name, phone, icon and divider views of one search result row, so the adapter's
 * bind step only writes into them.
 */
package com.renbera.sz.module_order.common.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_order.R

class SearchCustomerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    /**
     * findViewById takes its type argument from the declared property type here.
     */
    var rootLayout: RelativeLayout = itemView.findViewById(R.id.rootLayout)
    var name: TextView = itemView.findViewById(R.id.tv_name)
    var phone: TextView = itemView.findViewById(R.id.tv_phone)
    var vipicon: ImageView = itemView.findViewById(R.id.iv_vip)
    var divider: View = itemView.findViewById(R.id.divider)
}
