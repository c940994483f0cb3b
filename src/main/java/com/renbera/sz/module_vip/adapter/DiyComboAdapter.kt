/*
 * Shows a list of VipPackAgeTemplateResultDto items as item_combo rows, each with a name, project
 * info and price, and uses fixed placeholder text when a field is missing. Tapping a row starts
 * DiyComboDetailActivity with that item's id. The list and context passed to the constructor serve
 * every bind.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.activity.DiyComboDetailActivity
import com.renbera.sz.module_vip.bean.VipPackAgeTemplateResultDto
import com.renbera.sz.module_vip.viewholder.ComboViewHolder

class DiyComboAdapter(val context: Context, val data: List<VipPackAgeTemplateResultDto>): RecyclerView.Adapter<ComboViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComboViewHolder {

        val view: View = LayoutInflater.from(context).inflate(R.layout.item_combo, parent, false)

        return ComboViewHolder(view)
    }

    override fun getItemCount(): Int {

        return data.size
    }

    override fun onBindViewHolder(holder: ComboViewHolder, position: Int) {

        if (data[position] != null) {
            // The extra key "DiyComboId" carries this item's id to the detail activity.
            holder.comboLayout!!.setOnClickListener {
                val intent = Intent(context, DiyComboDetailActivity::class.java)
                intent.putExtra("DiyComboId", data[position].id)
                context.startActivity(intent)
            }

            // An empty string counts as missing, the same as null.
            if (data[position].serviceName.isNullOrEmpty()) {
                holder.comboName!!.text = "未知套餐名"
            } else {
                holder.comboName!!.text = data[position].serviceName
            }

            if (data[position].projectInfo.isNullOrEmpty()) {
                holder.comboContent!!.text = "未知套内容"
            } else {
                holder.comboContent!!.text = data[position].projectInfo
            }

            if (data[position].price != null) {
                // The price is formatted to two decimals in the default locale, so 12.5 shows as
                // "¥12.50". A null price shows as "¥0.00".
                holder.comboPrice!!.text = "¥" + String.format("%.2f", data[position].price!!)
            } else {
                holder.comboPrice!!.text = "¥0.00"
            }

            // Only the last row hides its divider. With 3 items, only position 2 hides it.
            if (position == itemCount-1) {

                holder.comboDiv!!.visibility = View.GONE
            } else {
                // Recycled holders may still have the divider hidden
                holder.comboDiv!!.visibility = View.VISIBLE
            }
        }
    }
}
