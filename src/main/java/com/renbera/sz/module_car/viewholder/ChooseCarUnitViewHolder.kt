/*
 * Caches the two views of one list row, a RelativeLayout container and a TextView, found by id
 * once when the holder is built.
 */
package com.renbera.sz.module_car.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_car.R

class ChooseCarUnitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var chooseCompany = itemView.findViewById<RelativeLayout>(R.id.chooseCompany)
    var companyName = itemView.findViewById<TextView>(R.id.companyName)
}
