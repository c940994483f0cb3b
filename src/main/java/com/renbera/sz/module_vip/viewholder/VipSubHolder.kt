/*
 * Holds six views of one row, all found by id once when the holder is created: three text views, a
 * nested RecyclerView, a divider view and a relative container.
 */
package com.renbera.sz.module_vip.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_vip.R

class VipSubHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var vipSubTitle: TextView
    var vipSubRecycler: RecyclerView
    var divider: View
    var vipSubPrice: TextView
    var vipSubExpiry: TextView
    var subAreaShow: RelativeLayout

    init {
        vipSubTitle = itemView.findViewById(R.id.vipSubTitle)
        vipSubRecycler = itemView.findViewById(R.id.vipSubRecycler)
        // Uses the same R.id.divider id as ComboViewHolder, so the layouts for both must keep that
        // name.
        divider = itemView.findViewById(R.id.divider)
        vipSubPrice = itemView.findViewById(R.id.vipSubPrice)
        vipSubExpiry = itemView.findViewById(R.id.vipSubExpiry)
        subAreaShow = itemView.findViewById(R.id.subAreaShow)

    }
}
