/*
 * Holds one RecyclerView row's image view, three text views and one plain view, each found by id
 * once when the holder is built, so binding code reuses them.
 */
package com.renbera.sz.module_car.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_car.R

class TimesDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var detailType: ImageView = itemView.findViewById(R.id.detailType)
    var detailName: TextView = itemView.findViewById(R.id.detailName)
    var detailTotal:TextView = itemView.findViewById(R.id.detailTotal)
    var detailLeft:TextView = itemView.findViewById(R.id.detailLeft)
    var detailDiv:View = itemView.findViewById(R.id.detailDiv)

}
