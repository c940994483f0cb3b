/*
 * Shows a flat list of SecondBean names, one item_vip_detail_sub row each, with a divider between
 * rows.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.bean.SecondBean
import com.renbera.sz.module_vip.viewholder.VipSubHolder

/**
 * Describe:VIP详情
 * */

class VipDetailSubAdapter(
    private val context: Context,
    private val mData: MutableList<SecondBean>
) : RecyclerView.Adapter<VipSubHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipSubHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_detail_sub, parent, false)
        return VipSubHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: VipSubHolder, position: Int) {
        holder.vipSubTitle!!.text = mData[position].name
        // Only the last row hides its divider. For example, with 3 items, positions 0 and 1 show
        // it and position 2 hides it. The else branch resets recycled holders.
        if (position == mData.size - 1) {
            holder.divider!!.visibility = View.GONE
        } else {
            holder.divider!!.visibility = View.VISIBLE
        }
    }
}
