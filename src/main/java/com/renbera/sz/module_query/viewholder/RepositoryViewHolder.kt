/*
 * Holds the views of one repository item row: its container, a divider, and text for the item
 * name, id, remaining count and price.
 */
package com.renbera.sz.module_query.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_query.R

class RepositoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var repoLayout: RelativeLayout = itemView.findViewById(R.id.repoLayout)
    /**
     * Looked up by the shared id divider, which is also used by the car and customer row layouts.
     */
    var repoDiv: View = itemView.findViewById(R.id.divider)

    var fittingName: TextView = itemView.findViewById(R.id.fittingName)
    var fittingId: TextView = itemView.findViewById(R.id.fittingId)
    var leftNum: TextView = itemView.findViewById(R.id.leftNum)
    var fittingPrice: TextView = itemView.findViewById(R.id.fittingPrice)
}
