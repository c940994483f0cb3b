/*
 * Holds the child views of one work-list row so that a RecyclerView adapter can fill them when the
 * row is bound to an item. All twelve views are looked up once, when the holder is created.
 */
package com.renbera.sz.module_query.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_query.R

class WorkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var rootLayout: RelativeLayout
    var workCustomer: TextView
    var workType : TextView
    var workId: TextView
    var workContent: TextView
    var workPrice: TextView
    var workDate : TextView
    var workState : TextView
    var divider : View
    var orderChangeLayout : RelativeLayout
    var orderChangeBtn : TextView
    var orderChangeTxt : TextView

    /**
     * These lookups run once per holder, not once per bind, so recycled rows reuse the same
     * references. Each id must resolve in the inflated layout to a view of the declared type.
     */
    init {
        rootLayout = itemView.findViewById(R.id.rootLayout)
        workCustomer = itemView.findViewById(R.id.workCustomer)
        workType = itemView.findViewById(R.id.workType)
        workId = itemView.findViewById(R.id.workId)
        workContent = itemView.findViewById(R.id.workContent)
        workPrice = itemView.findViewById(R.id.workPrice)
        workDate = itemView.findViewById(R.id.workDate)
        workState = itemView.findViewById(R.id.workState)
        divider = itemView.findViewById(R.id.divider)
        orderChangeLayout = itemView.findViewById(R.id.orderChangeLayout)
        orderChangeBtn = itemView.findViewById(R.id.orderChangeBtn)
        orderChangeTxt = itemView.findViewById(R.id.orderChangeTxt)

    }

}
