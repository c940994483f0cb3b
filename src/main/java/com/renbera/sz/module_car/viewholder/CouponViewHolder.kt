/*
 * Caches the four TextViews of one coupon row, found by id once at construction, so binding code
 * can set their text without repeated lookups.
 */
package com.renbera.sz.module_car.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_car.R

class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var price = itemView.findViewById<TextView>(R.id.price)
    var describe = itemView.findViewById<TextView>(R.id.describe)
    var date = itemView.findViewById<TextView>(R.id.date)
    var extra = itemView.findViewById<TextView>(R.id.extra)

}
