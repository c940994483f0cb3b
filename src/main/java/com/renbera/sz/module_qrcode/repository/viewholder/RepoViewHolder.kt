/*
 * Holds the child views of one inflated list row: two text views, a quantity stepper, a delete
 * icon and a divider. Each is looked up once, when the holder is constructed, so the adapter can
 * rebind rows without searching again; the row layout must contain all five ids.
 */
package com.renbera.sz.module_qrcode.repository.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.view.numberoperation.NumberSmallOperationView
import com.renbera.sz.module_qrcode.R

class RepoViewHolder constructor(itemView : View) : RecyclerView.ViewHolder(itemView){

    var partInfo: TextView = itemView.findViewById(R.id.partInfo)
    var repoInfo: TextView = itemView.findViewById(R.id.repoInfo)
    var repoNumOperator: NumberSmallOperationView = itemView.findViewById(R.id.repoNumOperator)
    var repoDel: ImageView = itemView.findViewById(R.id.repoDel)
    var repoDiv: View = itemView.findViewById(R.id.repoDiv)
}
