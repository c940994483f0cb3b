/*
 * Wraps a single-image RecyclerView cell and looks up its ImageView once, when the holder is
 * created.
 */
package com.renbera.sz.module_car.viewholder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_car.R

class DataPicsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var dataPic = itemView.findViewById<ImageView>(R.id.dataPic)
}
