/*
 * Holds a row's container layout, three text views and a plain divider view, each looked up by id
 * once when the holder is created.
 */
package com.renbera.sz.module_vip.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_vip.R

class ComboViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var comboLayout: RelativeLayout
    var comboName: TextView
    var comboContent: TextView
    var comboPrice: TextView
    var comboDiv: View

    init {
        comboLayout = itemView.findViewById(R.id.comboLayout)
        comboName = itemView.findViewById(R.id.comboName)
        comboContent = itemView.findViewById(R.id.comboContent)
        comboPrice = itemView.findViewById(R.id.comboPrice)
        // comboDiv is found through R.id.divider, not an id matching its own name, so the layout
        // must keep that id.
        comboDiv = itemView.findViewById(R.id.divider)
    }
}
