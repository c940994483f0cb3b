/*
 * Holds one repository group row: a name label, plus a nested list for the items inside that
 * group.
 */
package com.renbera.sz.module_query.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_query.R

class RepoMainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    var repoName: TextView = itemView.findViewById(R.id.repoName)
    /**
     * A RecyclerView inside the row, which needs its own adapter and layout manager at bind time.
     */
    var repoInfo: RecyclerView = itemView.findViewById(R.id.repoInfo)
}
