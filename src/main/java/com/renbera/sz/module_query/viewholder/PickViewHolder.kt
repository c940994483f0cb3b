/*
 * Holds the views of one pick-order row: its container, a divider, and five text fields for id,
 * date, content, customer and state.
 */
package com.renbera.sz.module_query.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_query.R

class PickViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var pickLayout: RelativeLayout = itemView.findViewById(R.id.pickLayout)
    var pickDiv: View = itemView.findViewById(R.id.pickDiv)

    /**
     * The text views are plain references, and binding code fills them in for each order.
     */
    var pickOrderId: TextView = itemView.findViewById(R.id.pickOrderId)
    var pickDate: TextView = itemView.findViewById(R.id.pickDate)
    var pickContent: TextView = itemView.findViewById(R.id.pickContent)
    var pickCustomer: TextView = itemView.findViewById(R.id.pickCustomer)
    var pickState: TextView = itemView.findViewById(R.id.pickState)
}
