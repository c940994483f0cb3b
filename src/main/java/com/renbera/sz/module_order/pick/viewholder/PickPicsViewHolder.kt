/*
 * Caches the single pickPic image of a pick-picture row, found by id once when the holder is
 * built.
 */
package com.renbera.sz.module_order.pick.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_order.R

class PickPicsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var pickPic: ImageView = itemView.findViewById(R.id.pickPic)
}
