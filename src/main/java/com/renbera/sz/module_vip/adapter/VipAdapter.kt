/*
 * Shows a list of VIP card records as item_vip rows: name, status, price, main or sub card,
 * whether it can be topped up, description and validity period. Each null field gets a fixed
 * fallback text instead. Tapping a row opens VipDetailActivity with that card's id. The same
 * context inflates the rows and starts the detail screen, and the list is only read, never
 * changed.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.activity.VipDetailActivity
import com.renbera.sz.module_vip.bean.VipLevelCardResultDto
import com.renbera.sz.module_vip.viewholder.VipViewHolder

/**
 * The list is kept by reference, so later changes to it only show after the adapter is notified.
 */
class VipAdapter(val context: Context, val data: List<VipLevelCardResultDto>) : RecyclerView.Adapter<VipViewHolder>() {

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): VipViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vip, p0, false)
        return VipViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VipViewHolder, position: Int) {

        if (data[position] != null) {

            // The listener reads data[position] when the row is tapped, not when it is bound; a
            // card with a null id does nothing on tap.
            holder.vipLayout!!.setOnClickListener {

                if (data[position]!!.id != null) {

                    val intent = Intent(context, VipDetailActivity::class.java)
                    // The id is passed under the key "vipId".
                    intent.putExtra("vipId", data[position]!!.id)
                    context.startActivity(intent)

                }

            }

            if (data[position]!!.name == null) {

                holder.vipName!!.text = "未知VIP卡名"

            } else {

                holder.vipName!!.text = data[position]!!.name

            }

            // A null isEffective is shown exactly like false: the same delisted text and the same
            // color.
            if (data[position]!!.isEffective == null) {

                holder.vipStatus!!.text = "下架"
                holder.vipStatus!!.setTextColor(Color.parseColor("#FF8462"))

            } else {

                if (data[position]!!.isEffective!!) {

                    holder.vipStatus!!.text = "正常"
                    holder.vipStatus!!.setTextColor(Color.parseColor("#5BC435"))

                } else {

                    holder.vipStatus!!.text = "下架"
                    holder.vipStatus!!.setTextColor(Color.parseColor("#FF8462"))

                }

            }

            if (data[position]!!.price == null) {

                holder.vipPrice!!.text = "¥0.00"

            } else {

                // Two decimals in the default locale, so a price of 12.5 shows as "¥12.50".
                holder.vipPrice!!.text = "¥" + String.format("%.2f", data[position]!!.price)

            }

            // Any non-null parent template id, whatever its value, marks the card as a sub card.
            if (data[position]!!.parentCardTemplateId == null) {

                holder.vipMainSub!!.text = "主卡"

            } else {

                holder.vipMainSub!!.text = "附属卡"

            }

            // A null isRechargeCard is shown the same as false.
            if (data[position]!!.isRechargeCard == null) {

                holder.ifTopUp!!.text = "否"

            } else {

                if (data[position]!!.isRechargeCard!!) {

                    holder.ifTopUp!!.text = "是"

                } else {

                    holder.ifTopUp!!.text = "否"

                }

            }

            if (data[position]!!.desc == null) {

                holder.useDesc!!.text = "暂无详细说明"

            } else {

                holder.useDesc!!.text = data[position]!!.desc

            }

            // Three cases: null shows 0 months, -1 shows the long-term text, and any other value
            // is printed as is, so 12 gives "有效期:12个月".
            if (data[position]!!.effectiveMonths == null) {

                holder.canUseTime!!.text = "有效期:0个月"

            } else {

                // -1 months marks a card that never expires
                if (data[position]!!.effectiveMonths != null && data[position]!!.effectiveMonths == -1) {

                    holder.canUseTime!!.text = "有效期:长期有效"

                } else {

                    holder.canUseTime!!.text = "有效期:" + data[position]!!.effectiveMonths!! + "个月"

                }

            }

        }

    }

}
