/*
 * Holds three text views of one RecyclerView row, found by id once at creation so each rebind of a
 * reused row skips lookup.
 */
package com.renbera.sz.module_car.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_car.R

class VipComboViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var comboName: TextView = itemView.findViewById(R.id.comboName)
    var comboContent: TextView = itemView.findViewById(R.id.comboContent)
    var price: TextView = itemView.findViewById(R.id.price)
}
