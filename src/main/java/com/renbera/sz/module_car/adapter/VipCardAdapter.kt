/*
 * Shows a fixed list of VipCard beans as RecyclerView rows. onCreateViewHolder inflates
 * item_vip_card into a VipCardViewHolder, and onBindViewHolder fills that holder from the card at
 * the same position. getItemCount returns the list size, so the list passed in sets both the row
 * count and the content.
 */
package com.renbera.sz.module_car.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.VipCard
import com.renbera.sz.module_car.viewholder.VipCardViewHolder

class VipCardAdapter(private val context : Context, private val data : List<VipCard>) : RecyclerView.Adapter<VipCardViewHolder>(){
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VipCardViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        val  view : View =  LayoutInflater.from(context).inflate(R.layout.item_vip_card, parent, false)
        return VipCardViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VipCardViewHolder, position: Int) {
        if (data[position] != null){
            holder.cardName!!.setText(data[position].templateName)
            if (data[position].cardNo != null){
                holder.cardNo!!.setText("卡号 "+data[position].cardNo)
            }else{
                holder.cardNo!!.setText("卡号 "+"无")
            }
            holder.cardStore?.setText(data[position].storeName)

            // A null expirationDate is shown as never expiring instead of as a date.
            if (data[position].expirationDate == null){
                holder.cardExpiry!!.setText("到期时间 长期有效")
            }else{
                holder.cardExpiry!!.setText("到期时间 "+data[position].expirationDate)
            }
            // A null amount is shown as 0.00元; otherwise the amount is formatted to two decimals,
            // so 12.5 becomes 12.50元.
            if (data[position].amount == null){
                holder.cardMoney!!.setText(0.toString()+".00"+"元")
            }else{
                holder.cardMoney!!.setText(String.format("%.2f",data[position].amount)+"元")
            }
        }
    }
}
