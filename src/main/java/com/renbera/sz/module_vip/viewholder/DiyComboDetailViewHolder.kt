/*
 * Holds a row's image and four text views under the same five ids that ComboDetailViewHolder looks
 * up, found once at construction.
 */
package com.renbera.sz.module_vip.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_vip.R

class DiyComboDetailViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var comboType: ImageView
    var comboContent: TextView
    var comboTimes: TextView
    var comboPrice: TextView
    var comboOriginPrice: TextView

    /**
     * Any layout inflated for this holder must provide all five ids with these view types, or
     * construction fails.
     */
    init {
        comboType = itemView.findViewById(R.id.comboType)
        comboContent = itemView.findViewById(R.id.comboContent)
        comboTimes = itemView.findViewById(R.id.comboTimes)
        comboPrice = itemView.findViewById(R.id.comboPrice)
        comboOriginPrice = itemView.findViewById(R.id.comboOriginPrice)
    }
}
