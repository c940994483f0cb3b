/*
 * Shows gift packages as item_vip_detail_sub rows with a name and a two-decimal price. Inside each
 * row, a nested vertical list of the package's projectInfos is built through
 * VipComboDetailAdapter. The expiry view is hidden, and the last row drops its divider.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.bean.GiftPackages
import com.renbera.sz.module_vip.viewholder.VipSubHolder

class VipComboAdapter(private val context: Context, private val data: List<GiftPackages>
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

            // A null name or price leaves the reused holder's old text in place.
            if (data[position].name != null) {

                holder.vipSubTitle!!.text = data[position].name

            }

            if (data[position].price != null) {

                holder.vipSubPrice!!.text = "¥" + String.format("%.2f", data[position].price)

            }

            // Every bind makes a new layout manager and a new nested adapter, so a reused holder
            // never keeps the previous package's projects. projectInfos must be non-null, or the
            // !! throws during binding.
            holder.vipSubRecycler!!.layoutManager = LinearLayoutManager(context)
            holder.vipSubRecycler!!.adapter =
                VipComboDetailAdapter(context, data[position].projectInfos!!)
            // Package rows never show the expiry view, whatever the data holds.
            holder.vipSubExpiry!!.visibility = View.GONE


        }

        // The divider is set both ways because holders are reused: only the row at itemCount - 1
        // hides it.
        if (position == (itemCount - 1)) {

            holder.divider!!.visibility = View.GONE

        } else {

            holder.divider!!.visibility = View.VISIBLE

        }

    }

}
