/*
 * Holds a row's title, a nested RecyclerView and a linear container, each found by id once at
 * construction.
 */
package com.renbera.sz.module_vip.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_vip.R

class VipMainHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var vipMainTitle: TextView
    var vipMainRecycler: RecyclerView
    var detailLayout: LinearLayout

    init {
        vipMainTitle = itemView.findViewById(R.id.vipMainTitle)
        // The nested list needs its own layout manager and adapter from the binding code.
        vipMainRecycler = itemView.findViewById(R.id.vipMainRecycler)
        detailLayout = itemView.findViewById(R.id.detailLayout)
    }
}
