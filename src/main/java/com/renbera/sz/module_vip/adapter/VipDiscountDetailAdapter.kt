/*
 * Binds each VipCardServiceType as one item_vip_detail_tree row showing the service name and a
 * discount label. It is the innermost list under VipDiscountAdapter.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.bean.VipCardServiceType
import com.renbera.sz.module_vip.viewholder.VipTreeHolder

class VipDiscountDetailAdapter(
    private val context: Context,
    private val data: List<VipCardServiceType>
) : RecyclerView.Adapter<VipTreeHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipTreeHolder {
        var view =
            LayoutInflater.from(context).inflate(R.layout.item_vip_detail_tree, parent, false)
        return VipTreeHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VipTreeHolder, position: Int) {
        if (data[position] != null) {
            // An entry with a null serviceName skips binding entirely, so its recycled holder
            // keeps the previous row's text and price.
            if (data[position].serviceName != null) {
                holder.conText!!.text = data[position].serviceName
                if (data[position].discount == null) {
                    // A missing discount blanks the price so that a recycled row does not keep an
                    // old label.
                    holder.conPrice!!.text = ""
                } else {
                    // The discount value is concatenated as-is between the label prefix and "%".
                    // For example, a discount of 85 produces the prefix followed by "85%".
                    holder.conPrice!!.text = "折扣" + data[position].discount + "%"
                }
            }
        }
    }
}
