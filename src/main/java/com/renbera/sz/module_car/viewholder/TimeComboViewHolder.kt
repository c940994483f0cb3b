/*
 * Holds one combo row's three TextViews, a nested RecyclerView and a plain View, all resolved by
 * id once at construction.
 */
package com.renbera.sz.module_car.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_car.R

class TimeComboViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var comboName = itemView.findViewById<TextView>(R.id.comboName)
    var comboExpiry = itemView.findViewById<TextView>(R.id.comboExpiry)
    var comboPrice = itemView.findViewById<TextView>(R.id.comboPrice)
    /**
     * A nested RecyclerView shows no items until an adapter is attached to it, and this holder
     * attaches none.
     */
    var comboRecycler = itemView.findViewById<RecyclerView>(R.id.comboRecycler)
    var noProjects = itemView.findViewById<View>(R.id.noProjects)
}
