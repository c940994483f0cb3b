/*
 * Binds a list of recharge card templates into rows inflated from item_gift, filling each row's
 * labels from one template and using fixed fallback text wherever a field is null. When a template
 * has project info, the row gets a nested list run by ServiceAdapter inside a collapsible section.
 * Two click targets share one expanded flag per bind, which keeps the arrow icon and the section's
 * visibility in step. Every view comes from GiftViewHolder through non-null assertions, so the
 * item layout must supply each of them.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.bean.VipRechargeCardTemplateResultDto
import com.renbera.sz.module_vip.viewholder.GiftViewHolder

class GiftAdapter(val context: Context, private val data: List<VipRechargeCardTemplateResultDto>) : RecyclerView.Adapter<GiftViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false)
        return GiftViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        if (data[position] != null) {
            if (data[position].name == null) {
                holder.giftName!!.text = "暂无项目"
            } else {
                holder.giftName!!.text = data[position].name.toString()
            }
            // isEffective, and isBindCar further down, must be non-null, since the !! assertions
            // throw otherwise; true picks the green label and false the orange-red one.
            val state: Boolean = data[position].isEffective!!
            if (state) {
                holder.giftState!!.text = "有效"
                holder.giftState!!.setTextColor(Color.parseColor("#5BC435"))
            } else {
                holder.giftState!!.text = "无效"
                holder.giftState!!.setTextColor(Color.parseColor("#FF8462"))
            }
            if (data[position].amount == null) {
                holder.giftPrice!!.text = "¥0.00"
            } else {
                // Formats with two decimal places, so an amount of 12.5 shows as ¥12.50.
                holder.giftPrice!!.text = "¥" + String.format("%.2f", data[position].amount!!)
            }
            if (data[position].labourDiscount == null) {
                holder.workDiscount!!.text = "工时折扣:无"
            } else {
                // toInt drops the fraction instead of rounding, so a labourDiscount of 85.9 shows
                // as 85%; stockDiscount below is shown the same way.
                holder.workDiscount!!.text = "工时折扣:" + data[position].labourDiscount!!.toInt() + "%"
            }
            if (data[position].giftAmount == null) {
                holder.giftGivePrice!!.text = "¥0.00"
            } else {
                holder.giftGivePrice!!.text = "¥" + String.format("%.2f", data[position].giftAmount!!)
            }
            if (data[position].stockDiscount == null) {
                holder.fittingDiscount!!.text = "配件折扣:无"
            } else {
                holder.fittingDiscount!!.text = "配件折扣:" + data[position].stockDiscount!!.toInt() + "%"
            }
            val amount: Boolean = data[position].isBindCar!!
            if (amount) {
                holder.carLimit!!.text = "是"
            } else {
                holder.carLimit!!.text = "否"
            }
            // Null shows zero months and -1 selects the long-term text; any other value, such as
            // 12, is shown as that many months.
            if (data[position].effectMoths == null) {
                holder.giftExpiry!!.text = "有效期:${0}个月"
            } else if (data[position].effectMoths != null && data[position].effectMoths == -1) {
                holder.giftExpiry!!.text = "有效期:长期有效"
            } else {
                holder.giftExpiry!!.text = "有效期:${data[position].effectMoths}个月"
            }
            if (data[position].storeName == null) {
                holder.suitShop!!.text = "不限"
            } else {
                holder.suitShop!!.text = data[position].storeName.toString()
            }
            // An absent or empty project list shows the unrestricted text and hides both the
            // toggle icon and the nested section.
            if (data[position].projectInfo == null || data[position].projectInfo!!.size <= 0) {
                holder.suitProject!!.text = "不限"
                holder.showHide!!.visibility = View.GONE
                holder.serviceLayout!!.visibility = View.GONE
            } else {
                holder.suitProject!!.text = ""
                holder.showHide!!.visibility = View.VISIBLE
                holder.showHide!!.setImageDrawable(context.resources.getDrawable(R.drawable.vip_down))
                // The section starts collapsed on every bind, matching the fresh flag below, so a
                // recycled row does not carry over the previous item's open state.
                holder.serviceLayout!!.visibility = View.GONE
                holder.giftSubRecycler!!.layoutManager = LinearLayoutManager(context)
                holder.giftSubRecycler!!.adapter = ServiceAdapter(context, data[position].projectInfo!!)
                // Shared expand state for both toggles of the service list
                var expanded = false
                // Each click flips the captured flag, then swaps between vip_down and vip_up and
                // hides or shows the section; the listener at 105 runs the same steps on the same
                // flag, so tapping either one continues from the other's state.
                holder.showHide!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (expanded) {
                            expanded = false
                            holder.showHide!!.setImageDrawable(context.resources.getDrawable(R.drawable.vip_down))
                            holder.serviceLayout!!.visibility = View.GONE
                        } else {
                            expanded = true
                            holder.showHide!!.setImageDrawable(context.resources.getDrawable(R.drawable.vip_up))
                            holder.serviceLayout!!.visibility = View.VISIBLE
                        }
                    }

                })
                // This is a safe call, so when suitProjectLayout is null only the arrow icon acts
                // as a toggle.
                holder.suitProjectLayout?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (expanded) {
                            expanded = false
                            holder.showHide!!.setImageDrawable(context.resources.getDrawable(R.drawable.vip_down))
                            holder.serviceLayout!!.visibility = View.GONE
                        } else {
                            expanded = true
                            holder.showHide!!.setImageDrawable(context.resources.getDrawable(R.drawable.vip_up))
                            holder.serviceLayout!!.visibility = View.VISIBLE
                        }
                    }

                })
            }
        }
    }
}
