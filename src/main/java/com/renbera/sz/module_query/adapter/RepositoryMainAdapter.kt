/*
 * Shows one item_repository_main row per StoreList entry with the store name. Each row nests a
 * vertical RecyclerView that lists that store's warehouses through RepositorySubAdapter.
 */
package com.renbera.sz.module_query.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.bean.StoreList
import com.renbera.sz.module_query.viewholder.RepoMainViewHolder

class RepositoryMainAdapter(private val context: Context, private val data: List<StoreList>) :
    RecyclerView.Adapter<RepoMainViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RepoMainViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_repository_main, parent, false)
        return RepoMainViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RepoMainViewHolder, position: Int) {
        if (data[position] != null) {
            holder.repoName!!.text = data[position].storeName
            // The inner list is shown only when there is at least one warehouse. Visibility is set
            // in both branches because the holder may be recycled from a store that had
            // warehouses.
            if (data[position].wareHouseList != null && data[position].wareHouseList!!.size > 0) {
                holder.repoInfo!!.visibility = View.VISIBLE
                // A new layout manager and sub-adapter are built on every bind, so the nested list
                // reflects the current store's warehouses.
                holder.repoInfo!!.layoutManager = LinearLayoutManager(context)
                holder.repoInfo!!.adapter =
                    RepositorySubAdapter(context, data[position].wareHouseList!!)
            }else{
                holder.repoInfo!!.visibility=View.GONE
            }
        }
    }

}
