/*
 * A RecyclerView adapter that shows a list of service orders as item_fin_pay rows.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills it from data[position]: a type
 * badge, two money amounts, one line with plate, customer and phone, and the start time. Tapping a
 * row routes through ARouter to a detail screen chosen by billType. The adapter only reads the
 * list by index and never changes it.
 */
package com.renbera.sz.module_todo.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.module_todo.R
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import com.renbera.sz.module_todo.viewholder.FinPayViewHolder

class FinPayAdapter(
    private val context: Activity,
    val data: List<ServiceOrderResultDto>
) : RecyclerView.Adapter<FinPayViewHolder>() {

    /**
     * The row is inflated against the parent for layout params but not attached, since
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FinPayViewHolder {
        return FinPayViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_fin_pay, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: FinPayViewHolder, position: Int) {
        // The holder is marked not recyclable, so RecyclerView keeps it instead of rebinding it
        // for another position.
        holder.setIsRecyclable(false)
        data[position]?.run {
            // A null or 0 billType gets the blue badge, 5 gets green and 1 gets yellow. Any other
            // value leaves the badge as inflated.
            when {
                this.billType == null -> {
                    holder.orderType!!.text = "综"
                    holder.orderType!!.setBackgroundResource(R.drawable.blue_bg)
                }
                this.billType == 5 -> {
                    holder.orderType!!.text = "洗"
                    holder.orderType!!.setBackgroundResource(R.drawable.green_bg)
                }
                this.billType == 0 -> {
                    holder.orderType!!.text = "综"
                    holder.orderType!!.setBackgroundResource(R.drawable.blue_bg)
                }
                this.billType == 1 -> {
                    holder.orderType!!.text = "快"
                    holder.orderType!!.setBackgroundResource(R.drawable.yellow_bg)
                }
            }
            if (this.realMoney != null) {
                // The %.2f format rounds to two decimals, so a realMoney of 12.5 shows as ¥12.50.
                holder.orderPrice!!.text = "¥" + String.format("%.2f", this.realMoney)
            } else {
                holder.orderPrice!!.text = ""
            }
            if (this.totalMoney != null) {
                holder.orderDebit!!.text = "¥" + String.format("%.2f", this.totalMoney)
            } else {
                // A missing totalMoney shows a fixed text with one decimal rather than going
                // through the formatter.
                holder.orderDebit!!.text = "¥" + "0.0"
            }
            run {
                var orderName = if (this.carNo.isNullOrEmpty()) {
                    "无车牌信息("
                } else {
                    this.carNo + "("
                }
                // Names longer than 7 characters keep their first 8, so a 9-character name becomes
                // 8 characters followed by "...".
                orderName += if (this.customerName.isNullOrEmpty()) {
                    "无姓名/"
                } else if (this.customerName!!.length > 7) {
                    this.customerName!!.substring(0, 8) + "..." + "/"
                } else {
                    this.customerName + "/"
                }
                // A phone number is shown only if it has 11 to 15 characters. When the order
                // belongs to another advisor, indices 3 to 6 are replaced, so 13812345678 becomes
                // 138****5678.
                orderName += if (this.customerMobile.isNullOrEmpty()) {
                    "无手机号" + ")"
                } else if (this.customerMobile!!.length > 15) {
                    "无手机号" + ")"
                } else if (this.customerMobile!!.length < 11) {
                    "无手机号" + ")"
                } else if (this.isCurrentServiceadvisor != null && this.isCurrentServiceadvisor == false) {
                    // hide the middle digits when the order belongs to another service advisor
                    this.customerMobile?.substring(0, 3) + "****" + this.customerMobile?.substring(
                        7,
                        this.customerMobile!!.length
                    ) + ")"
                } else {
                    this.customerMobile!! + ")"
                }
                holder.orderInfo!!.text = orderName //车牌，车主姓名，车主手机号
            }
            holder.orderDate!!.text = this.startTime
            // The listener captures position and reads data[position] when the row is clicked, not
            // when it is bound.
            holder.orderLayout!!.setOnClickListener {
                if (data[position].id == null) return@setOnClickListener
                // Any billType other than 5 opens an order screen, the rapid one for 1. Only
                // billType 5 reaches the wash branch, whose id check always holds after the guard
                // above.
                when {
                    data[position].billType != 5 -> {
                        if (data[position].billType != 1) {
                            ARouter.getInstance().build("/Order/SynthesizeOrder")
                                .withInt("orderId", data[position].id!!.toInt()).navigation()
                        } else {
                            ARouter.getInstance().build("/Order/SynthesizeRapidOrder")
                                .withInt("orderId", data[position].id!!.toInt()).navigation()
                        }
                    }
                    data[position].id != null -> {
                        // The wash screen also receives the isVip string and a finPay flag set to
                        // true.
                        ARouter.getInstance().build("/Order/WashDetail")
                            .withInt("washOrderId", data[position].id!!.toInt())
                            .withString("isVipInfo", data[position].isVip)
                            .withBoolean("finPay", true)
                            .navigation()
                    }
                }
            }
        }
    }
}
