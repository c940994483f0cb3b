/*
 * Holds direct references to the eight child views of one VIP list row, looked up once when the
 * holder is built, so an adapter can fill in the name, status, price, top-up flag, usage text and
 * usable time without searching the view tree on each bind.
 */
package com.renbera.sz.module_vip.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_vip.R

class VipViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var vipLayout: RelativeLayout
    var vipName: TextView
    var vipStatus: TextView
    var vipPrice: TextView
    var vipMainSub: TextView
    var ifTopUp: TextView // 是否可提前充值
    var useDesc: TextView // 用法描述
    var canUseTime: TextView

    /**
     * Every id below must exist in the inflated row layout, because each property is non-null and
     * is set only here.
     */
    init {
        vipLayout = itemView.findViewById(R.id.vipLayout)
        vipName = itemView.findViewById(R.id.vipName)
        vipStatus = itemView.findViewById(R.id.vipStatus)
        vipPrice = itemView.findViewById(R.id.vipPrice)
        vipMainSub = itemView.findViewById(R.id.vipMainSub)
        ifTopUp = itemView.findViewById(R.id.ifTopUp)
        useDesc = itemView.findViewById(R.id.useDesc)
        canUseTime = itemView.findViewById(R.id.canUseTime)
    }
}
