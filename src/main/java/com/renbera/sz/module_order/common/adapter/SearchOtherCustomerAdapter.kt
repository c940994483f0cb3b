/*
 * Shows a list of DownPaymentTicketResultDto records as rows from item_search_other_customer, with
 * name, amount prefixed by ¥, card number and expiry. Missing fields fall back to defaults: an
 * empty name, a zero amount, an empty card number, or a long-term-validity label. Rows have no
 * click handling, and only the last row hides its divider.
 */
package com.renbera.sz.module_order.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.DownPaymentTicketResultDto
import com.renbera.sz.module_order.common.viewholder.SearchOtherCustomerViewHolder

/**
 * 功    能：搜索其他消费客户的适配器
 */
class SearchOtherCustomerAdapter(private val context : Context,private val data : List<DownPaymentTicketResultDto>) : RecyclerView.Adapter<SearchOtherCustomerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchOtherCustomerViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.item_search_other_customer, parent, false)
        return SearchOtherCustomerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SearchOtherCustomerViewHolder, position: Int) {

        if (data[position] != null){ //条目消费客户

            holder.name!!.text = if (data[position].name.isNullOrEmpty()){""}else{data[position].name}
            // A null amount is shown as "¥0".
            holder.price!!.text = "¥${(if (data[position].amount == null){0}else{data[position].amount})}"

            var card = if (data[position].cardNo.isNullOrEmpty()){""}else{data[position].cardNo}
            holder.card!!.text = "卡号:$card"


            // A null or empty expiryDate shows the long-term validity label instead of a date.
            var date = if (data[position].expiryDate.isNullOrEmpty()){"长期有效"}else{data[position].expiryDate}
            holder.date!!.text = "有效期:$date"

            // Only the last row hides its divider. INVISIBLE keeps the divider's space, so every
            // row keeps the same height. Visibility is set on each bind because holders are reused
            // for different positions.
            holder.divider!!.visibility = if (data.size -1 == position){View.INVISIBLE}else{View.VISIBLE}



        }

    }

}
