/*
 * Holds the views of one customer row in a RecyclerView. The customer name, VIP area, service
 * count, plate, model, logo and divider are looked up by id once in the constructor. An adapter
 * can then bind each recycled row without searching the view tree again.
 */
package com.renbera.sz.module_order.common.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_order.R

class CustomerViewHolder : RecyclerView.ViewHolder{
    var rootLayout:RelativeLayout
    var customer:TextView
    var vipLayout:LinearLayout
    var serverTimes:TextView
    var carPlate:TextView
    var carModel:TextView
    var carLogo:ImageView
    var divider:View
    /**
     * Each field is assigned exactly once here, and the lookup order does not matter because every
     * id is searched independently.
     */
    constructor(itemView: View) : super(itemView) {
        rootLayout = itemView.findViewById(R.id.rootLayout)
        customer = itemView.findViewById(R.id.customer)
        vipLayout = itemView.findViewById(R.id.vipLayout)
        serverTimes = itemView.findViewById(R.id.serverTimes)
        carPlate = itemView.findViewById(R.id.carPlate)
        divider = itemView.findViewById(R.id.divider)
        carLogo = itemView.findViewById(R.id.carLogo)
        carModel = itemView.findViewById(R.id.carModel)
    }

}
