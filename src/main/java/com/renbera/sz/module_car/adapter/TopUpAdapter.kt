/*
 * Binds recharge cards into rows showing template name, card number, expiry and balance. Fixed
 * labels stand in when the card number, expiry or amount is null.
 */
package com.renbera.sz.module_car.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.VipRechargeCard
import com.renbera.sz.module_car.viewholder.TopUpViewHolder

class TopUpAdapter(private val context: Context, private val data: List<VipRechargeCard>) : RecyclerView.Adapter<TopUpViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopUpViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_topup_card, parent, false)
        return TopUpViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TopUpViewHolder, position: Int) {
        if (data[position] != null) {
            holder.cardName!!.text = data[position].templateName
            // A null card number shows a fixed placeholder after the card-number label, so the row
            // never shows a blank number.
            if (data[position].cardNo != null) {
                holder.cardNo!!.text = "卡号 " + data[position].cardNo
            } else {
                holder.cardNo!!.text = "卡号 无"
            }
            // A null expiry means the card is shown as valid long term.
            if (data[position].expirationDate == null) {
                holder.cardExpiry!!.text = "到期时间 长期有效"
            } else {
                holder.cardExpiry!!.text = "到期时间 " + data[position].expirationDate
            }
            // Null amount shows as 0.00; otherwise it is rounded to two decimals, e.g. 100.0
            // becomes 100.00元.
            if (data[position].amount == null) {
                holder.cardMoney!!.text = "0.00元"
            } else {
                val amount = String.format("%.2f", data[position].amount)
                holder.cardMoney!!.text = amount + "元"
            }
        }
    }
}
