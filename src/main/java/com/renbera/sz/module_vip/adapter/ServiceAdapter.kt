/*
 * Binds one template's project entries into rows inflated from item_gift_detail, and GiftAdapter
 * creates it for each template's nested list.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.bean.VipRechargeCardPorject
import com.renbera.sz.module_vip.viewholder.ServiceViewHolder

class ServiceAdapter(private val context: Context, private val data: List<VipRechargeCardPorject>) : RecyclerView.Adapter<ServiceViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_gift_detail, parent, false)
        return ServiceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        if (data[position] != null) {
            // Type 1 gets the clock icon with its label, and type 2 gets the parts icon with its
            // label; any other type leaves the icon and label as the layout or an earlier bind of
            // this holder set them.
            when (data[position].type) {
                1 -> {
                    holder.serviceType!!.setImageDrawable(context.resources.getDrawable(R.drawable.vip_clock))
                    holder.serviceName!!.text = "工时"
                }
                2 -> {
                    holder.serviceType!!.setImageDrawable(context.resources.getDrawable(R.drawable.vip_parts))
                    holder.serviceName!!.text = "配件"
                }
            }
            // The project name is set for every entry, whatever its type.
            holder.serviceContent!!.text = data[position].projectName
        }
    }
}
