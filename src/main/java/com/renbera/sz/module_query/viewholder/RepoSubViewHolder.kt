/*
 * Holds the name and quantity text views of one item shown inside a repository group's nested
 * list.
 */
package com.renbera.sz.module_query.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_query.R

class RepoSubViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
    var repoFittingName: TextView = itemView.findViewById(R.id.repoFittingName)
    var repoFittingNum: TextView = itemView.findViewById(R.id.repoFittingNum)

}
