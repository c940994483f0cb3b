/*
 * Shows a list of package DTOs as rows inflated from item_combo, one row per list entry. Each row
 * shows a name, content and price, with fallback text when a value is missing. Tapping a row
 * starts ComboDetailActivity and passes that entry's id under the "comboId" extra. All holder
 * views are dereferenced with !!, so the row layout must provide each of them.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.activity.ComboDetailActivity
import com.renbera.sz.module_vip.bean.VipPackAgeTemplateResultDto
import com.renbera.sz.module_vip.viewholder.ComboViewHolder

class ComboAdapter(val context: Context, val data: List<VipPackAgeTemplateResultDto>): RecyclerView.Adapter<ComboViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComboViewHolder {
        val layoutView = LayoutInflater.from(context).inflate(R.layout.item_combo, parent, false)
        return ComboViewHolder(layoutView)
    }

    override fun getItemCount() : Int{
        return data.size
    }

    override fun onBindViewHolder(holder: ComboViewHolder, position: Int) {
        if (data[position] == null) {
            return
        }
        // The click listener captures the position at bind time, so the id it sends belongs to the
        // entry bound here.
        holder.comboLayout!!.setOnClickListener {
            val intent = Intent(context,ComboDetailActivity::class.java)
            intent.putExtra("comboId",data[position].id)
            context.startActivity(intent)
        }
        if (!data[position].serviceName.isNullOrEmpty()) {
            holder.comboName!!.setText(data[position].serviceName)
        } else {
            holder.comboName!!.setText("未知套餐名")
        }
        if (!data[position].projectInfo.isNullOrEmpty()) {
            holder.comboContent!!.setText(data[position].projectInfo)
        } else {
            holder.comboContent!!.setText("未知套内容")
        }
        if (data[position].price != null) {
            // The price is formatted to two decimals after the currency sign, so 12.5 becomes
            // "¥12.50". The format uses the default locale.
            holder.comboPrice!!.setText("¥" + String.format("%.2f",data[position].price as Double))
        } else {
            holder.comboPrice!!.setText("¥0.00")
        }

        // The divider is hidden only on the final row. Every other row sets it back to visible
        // because recycled holders keep their earlier state.
        if (position == itemCount - 1) {
            holder.comboDiv!!.visibility = View.GONE
        } else {
            holder.comboDiv!!.visibility = View.VISIBLE
        }
    }
}
