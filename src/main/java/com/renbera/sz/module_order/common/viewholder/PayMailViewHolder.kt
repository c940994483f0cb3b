/*
 * Caches the child views of one selectable combo row so an adapter can fill them per position
 * without searching the view tree again.
 */
package com.renbera.sz.module_order.common.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_order.R

class PayMailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each id must exist in the inflated row layout: findViewById returns null otherwise, and
     * storing that in a non-null property fails as soon as the holder is built.
     */
    var ifCheckLayout: FrameLayout = itemView.findViewById<FrameLayout>(R.id.ifCheckLayout)
    var ifCheck: ImageView = itemView.findViewById<ImageView>(R.id.ifCheck)
    var comboName: TextView = itemView.findViewById<TextView>(R.id.comboName)
    var comboContent: TextView = itemView.findViewById<TextView>(R.id.comboContent)
    var comboTimes: TextView = itemView.findViewById<TextView>(R.id.comboTimes)
    var downNumber: TextView = itemView.findViewById<TextView>(R.id.downNumber)
    var useTimes: TextView = itemView.findViewById<TextView>(R.id.useTimes)
    var upNumber: TextView = itemView.findViewById<TextView>(R.id.upNumber)
    var proPrice: TextView = itemView.findViewById<TextView>(R.id.proPrice)
    var payComboDiv: View = itemView.findViewById<View>(R.id.payComboDiv)
}
