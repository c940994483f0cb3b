/*
 * Fills item_reposity_sub rows, used as the nested list inside each store row, with a warehouse
 * name and its balance count followed by the unit.
 */
package com.renbera.sz.module_query.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.bean.WareHouse
import com.renbera.sz.module_query.viewholder.RepoSubViewHolder

class RepositorySubAdapter(private val context: Context, private val data: List<WareHouse>) :
    RecyclerView.Adapter<RepoSubViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RepoSubViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_reposity_sub, parent, false)
        return RepoSubViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RepoSubViewHolder, position: Int) {
        if (data[position] != null) {
            // A null unit becomes empty text, and a null balance shows as "0" followed by the
            // unit.
            val unit: String = data[position].unit ?: ""
            holder.repoFittingName!!.text = data[position].wareHouseName
            if (data[position].balanceNumber == null) {
                holder.repoFittingNum!!.text = "0" + unit
            } else {
                // toInt() drops any fractional part, so a balance of 2.7 with unit "kg" is shown
                // as "2kg".
                holder.repoFittingNum!!.text =
                    data[position].balanceNumber!!.toInt().toString() + unit
            }
        }
    }

}
