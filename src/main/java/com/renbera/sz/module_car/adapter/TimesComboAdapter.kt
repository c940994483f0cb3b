/*
 * Shows times-card packages as rows with name, validity, price and a nested list of the projects
 * each package includes. Every bind creates a new TimesDetailAdapter for that package's projects,
 * so the inner list is rebuilt whenever the outer row is rebound. Packages without projects show a
 * placeholder view in place of the inner list.
 */
package com.renbera.sz.module_car.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.VipTimesCardPackage
import com.renbera.sz.module_car.viewholder.TimeComboViewHolder

class TimesComboAdapter(private val context: Context, private val data: List<VipTimesCardPackage>) : RecyclerView.Adapter<TimeComboViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeComboViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vip_combo, parent, false)
        return TimeComboViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TimeComboViewHolder, position: Int) {
        if (data[position] != null) {
            holder.comboName?.text = data[position].serviceName
            // A null or empty date gets the fixed long-term label; otherwise the date is wrapped
            // in the validity label and parentheses.
            if (data[position].expirationdate.isNullOrEmpty()) {
                holder.comboExpiry?.text = "(长期有效)"
            } else {
                holder.comboExpiry?.text = "(有效期" + data[position].expirationdate + ")"
            }
            // Null price shows as zero; otherwise it is rounded to two decimals, e.g. 12.5 becomes
            // ¥12.50.
            if (data[position].price == null) {
                holder.comboPrice!!.text = "¥0.00"
            } else {
                val price = String.format("%.2f", data[position].price)
                holder.comboPrice!!.text = "¥$price"
            }
            // Both views get their visibility set in each branch because a recycled holder may
            // carry the opposite state from its last package.
            if (data[position].projects != null && data[position].projects!!.size > 0) {
                holder.comboRecycler?.visibility = View.VISIBLE
                holder.noProjects?.visibility = View.GONE
                // The layout manager and adapter are assigned on every bind so the inner list
                // always reflects the package at this position.
                holder.comboRecycler?.layoutManager = LinearLayoutManager(context)
                holder.comboRecycler?.adapter = TimesDetailAdapter(context, data[position].projects!!)
            } else {
                holder.comboRecycler?.visibility = View.GONE
                holder.noProjects?.visibility = View.VISIBLE
            }
        }
    }
}
