/*
 * Holds four text views of one RecyclerView row, each found by id once at construction; an id
 * missing from the row layout throws there.
 */
package com.renbera.sz.module_car.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_car.R

class TopUpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var cardName: TextView = itemView.findViewById(R.id.cardName)
    var cardNo:TextView = itemView.findViewById(R.id.cardNo)
    var cardExpiry: TextView = itemView.findViewById(R.id.cardExpiry)
    var cardMoney: TextView = itemView.findViewById(R.id.cardMoney)
}
