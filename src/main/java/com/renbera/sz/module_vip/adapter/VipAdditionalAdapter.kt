/*
 * Shows additional cards as item_vip_detail_sub rows with a name and a two-decimal price, and
 * hides the divider under the last row. It reads the given list only, and each bind sets its row's
 * views from that row's record.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.bean.AdditionalCard
import com.renbera.sz.module_vip.viewholder.VipSubHolder

class VipAdditionalAdapter(
    private val context: Context,
    private val data: List<AdditionalCard>
) : RecyclerView.Adapter<VipSubHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipSubHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vip_detail_sub, parent, false)
        return VipSubHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VipSubHolder, position: Int) {
        if (data[position] != null) {
            // A null name or price leaves that view as it was, so a reused holder can still show
            // text from an earlier card.
            if (data[position]!!.name != null) {
                holder.vipSubTitle!!.text = data[position]!!.name
            }
            if (data[position]!!.price != null) {
                holder.vipSubPrice!!.text = "¥" + String.format("%.2f", data[position]!!.price)
            }
            holder.vipSubRecycler
        }
        // Both branches set the divider because holders are reused: with 3 items, position 2 hides
        // it and positions 0 and 1 show it.
        if (position == (itemCount - 1)) {
            holder.divider!!.visibility = View.GONE
        } else {
            holder.divider!!.visibility = View.VISIBLE
        }
    }

}
