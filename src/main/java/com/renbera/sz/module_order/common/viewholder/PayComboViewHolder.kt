/*
 * Caches the name, date, price, divider and container views of one package row in a RecyclerView.
 * They are looked up by id once when the holder is created.
 */
package com.renbera.sz.module_order.common.viewholder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_order.R

class PayComboViewHolder : RecyclerView.ViewHolder{
    var proInfoLayout:ConstraintLayout
    var proName:TextView
    var proDate:TextView
    var proPrice:TextView
    var proDiv:View
    constructor(itemView: View) : super(itemView) {
        proInfoLayout = itemView.findViewById(R.id.proInfoLayout)
        proName = itemView.findViewById(R.id.proName)
        // The date field is looked up by the id tv_date, not by a name matching the field.
        proDate = itemView.findViewById(R.id.tv_date)
        proPrice = itemView.findViewById(R.id.proPrice)
        proDiv = itemView.findViewById(R.id.proDiv)
    }

}
