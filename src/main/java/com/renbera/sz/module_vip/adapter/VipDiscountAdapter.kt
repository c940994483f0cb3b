/*
 * Renders discount groups for the discount section of VipDetailAdapter. Each Discount row shows
 * its name and, beneath it, a nested list of service discounts built by VipDiscountDetailAdapter.
 * It reuses the item_vip_detail_sub layout but always hides the expiry and price views.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.bean.Discount
import com.renbera.sz.module_vip.viewholder.VipSubHolder

/**
 * Describe:VIP详情
 * */

class VipDiscountAdapter(
    private val context: Context,
    private val data: List<Discount>
) : RecyclerView.Adapter<VipSubHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipSubHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_vip_detail_sub, parent, false)
        return VipSubHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VipSubHolder, position: Int) {
        holder.vipSubTitle!!.text = data[position].name
        holder.vipSubExpiry!!.visibility = View.GONE
        holder.vipSubPrice!!.visibility = View.GONE
        // A null or empty discountList hides the nested recycler. Both branches set visibility
        // explicitly because holders are recycled between groups, and a new adapter is built on
        // each bind.
        if (data[position].discountList != null && data[position].discountList!!.size > 0) {
            holder.vipSubRecycler!!.visibility = View.VISIBLE
            holder.vipSubRecycler!!.layoutManager = LinearLayoutManager(context)
            holder.vipSubRecycler!!.adapter =
                VipDiscountDetailAdapter(context, data[position].discountList!!)
        } else {
            holder.vipSubRecycler!!.visibility = View.GONE
        }
        // The divider is hidden only under the final group. For example, with two groups, position
        // 0 shows it and position 1 hides it.
        if (position == data.size - 1) {
            holder.divider!!.visibility = View.GONE
        } else {
            holder.divider!!.visibility = View.VISIBLE
        }
    }
}
