/*
 * Binds a list of reservation records to rows built from the item_reservation layout, one row per
 * entry in data. For each row it builds a single customer line, a coloured status label, the
 * service content and the booking time, using fixed Chinese placeholders for missing values.
 * Tapping a row routes through ARouter to the reservation detail path with the record id. The
 * adapter reads the caller's mutable list directly, so the row count and click targets follow
 * whatever that list holds.
 */
package com.renbera.sz.module_todo.adapter

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.module_todo.R
import com.renbera.sz.module_todo.bean.CustomerDateListResultDto
import com.renbera.sz.module_todo.viewholder.ReservationViewHolder

import org.jetbrains.anko.textColor

class ReservationAdapter(private val context: Activity, val data: MutableList<CustomerDateListResultDto>) :
    RecyclerView.Adapter<ReservationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_reservation, parent, false)
        return ReservationViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ReservationViewHolder, position: Int) {
        // Marking the holder non-recyclable keeps RecyclerView from handing this holder's views to
        // another position after it scrolls away.
        holder.setIsRecyclable(false)
        if (data[position] != null) {
            //客户信息
            var customer = ""
            // Builds the text as carNo(name/mobile). A record with no plate, name or phone shows
            // "无车牌信息(无姓名/无手机号)".
            customer += if (data[position].carNo.isNullOrEmpty()) {
                "无车牌信息" + "("
            } else {
                data[position].carNo + "("
            }
            if (data[position].customerName.isNullOrEmpty()) {
                customer += "无姓名" + "/"
            } else {
                // Names longer than seven characters show their first eight characters followed by
                // "...". A ten-character name shows eight characters plus the dots.
                if (data[position].customerName!!.length > 7) {
                    customer += data[position].customerName!!.substring(0, 8) + "..." + "/"
                } else {
                    customer += data[position].customerName + "/"
                }
            }

            if (data[position].mobile.isNullOrEmpty()) {
                customer += "无手机号" + ")"
            } else {
                //判断手机号位数
                if (data[position].mobile!!.length <= 15 && data[position].mobile!!.length >= 11) {
                    customer += data[position].mobile + ")"
                } else {
                    customer += "无手机号" + ")"
                }
            }

            holder.resCustomer!!.text = customer

            //预约状态
            if (data[position].statusId != null && !TextUtils.isEmpty(data[position].statusId)) {
                // Codes "2", "4" and "5" are shown in blue and codes "0", "1" and "3" in orange.
                // Any other non-empty code matches no branch and leaves resState as it was.
                when (data[position].statusId) {
                    "0" -> {
                        holder.resState!!.text = "未知"
                        holder.resState!!.textColor = Color.parseColor("#FF8462")
                    }
                    "1" -> {
                        holder.resState!!.text = "待确认"
                        holder.resState!!.textColor = Color.parseColor("#FF8462")
                    }
                    "2" -> {
                        holder.resState!!.text = "已确认"
                        holder.resState!!.textColor = Color.parseColor("#1678FF")
                    }
                    "3" -> {
                        holder.resState!!.text = "已取消"
                        holder.resState!!.textColor = Color.parseColor("#FF8462")
                    }
                    "4" -> {
                        holder.resState!!.text = "已开单"
                        holder.resState!!.textColor = Color.parseColor("#1678FF")
                    }
                    "5" -> {
                        holder.resState!!.text = "已消费"
                        holder.resState!!.textColor = Color.parseColor("#1678FF")
                    }
                }
            } else {
                holder.resState!!.text = "未知"
                holder.resState!!.textColor = Color.parseColor("#FF8462")
            }

            //预约内容
            if (data[position].projectName.isNullOrEmpty()) {
                holder.resContent!!.text = "预约服务内容不详"
            } else {
                holder.resContent!!.text = data[position].projectName
            }

            //预约时间
            if (data[position].bookingTime.isNullOrEmpty()) {
                holder.resDate!!.text = "预约服务时间不详"
            } else {
                holder.resDate!!.text = data[position].bookingTime
            }
            // The listener reads data[position] when it is tapped, not at bind time. If the list
            // changes without a rebind, it opens whatever record is then at that index. Records
            // with a null id do nothing on tap.
            holder.reservationLayout!!.setOnClickListener {
                val id = data[position].id
                if (id != null) {
                    val postcard = ARouter.getInstance().build("/Todo/TodoReservation")
                    postcard.withInt("id",id).navigation()
                }
            }

        }
    }
}
