/*
 * Holds fourteen views of one row, all resolved by id once when the holder is created so that
 * binding only sets their content: ten text views, an image, two container layouts and a nested
 * RecyclerView.
 */
package com.renbera.sz.module_vip.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_vip.R

class GiftViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var giftName: TextView
    var giftState: TextView
    var giftPrice: TextView
    var workDiscount: TextView
    var giftGivePrice: TextView
    var fittingDiscount: TextView
    var carLimit: TextView
    var giftExpiry: TextView
    var suitShop: TextView
    var suitProject: TextView
    var showHide: ImageView
    var serviceLayout: RelativeLayout
    /**
     * This is a nested list inside the row, and the holder only exposes it. Whatever binds the row
     * must give it a layout manager and an adapter before it shows any items.
     */
    var giftSubRecycler: RecyclerView
    var suitProjectLayout: FrameLayout


    /**
     * Each id must exist in the row layout with the declared type, or construction fails.
     */
    init {
        giftName = itemView.findViewById(R.id.giftName)
        giftState = itemView.findViewById(R.id.giftState)
        giftPrice = itemView.findViewById(R.id.giftPrice)
        workDiscount = itemView.findViewById(R.id.workDiscount)
        giftGivePrice = itemView.findViewById(R.id.giftGivePrice)
        fittingDiscount = itemView.findViewById(R.id.fittingDiscount)
        carLimit = itemView.findViewById(R.id.carLimit)
        giftExpiry = itemView.findViewById(R.id.giftExpiry)
        suitShop = itemView.findViewById(R.id.suitShop)
        suitProject = itemView.findViewById(R.id.suitProject)
        showHide = itemView.findViewById(R.id.showHide)
        serviceLayout = itemView.findViewById(R.id.serviceLayout)
        giftSubRecycler = itemView.findViewById(R.id.giftSubRecycler)
        suitProjectLayout = itemView.findViewById(R.id.suitProjectLayout)
    }
}
