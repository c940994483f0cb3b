/*
 * Holds five text views of one RecyclerView row: the four ids TopUpViewHolder reads plus
 * cardStore, each looked up once at creation rather than on every bind.
 */
package com.renbera.sz.module_car.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_car.R

class VipCardViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    var cardName: TextView = itemView.findViewById(R.id.cardName)
    var cardNo:TextView = itemView.findViewById(R.id.cardNo)
    var cardExpiry: TextView = itemView.findViewById(R.id.cardExpiry)
    var cardMoney: TextView = itemView.findViewById(R.id.cardMoney)
    var cardStore: TextView = itemView.findViewById(R.id.cardStore)
}
