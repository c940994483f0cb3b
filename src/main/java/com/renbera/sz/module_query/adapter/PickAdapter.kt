/*
 * Shows receiving-car tickets as item_pick rows in a plain RecyclerView adapter over a fixed list.
 * Each bind fills ticket number, creation time and fault description, using placeholder text when
 * a field is null or empty. It also builds a customer summary, sets a status label from
 * serviceStatusId, and makes the row open a detail screen through ARouter. Every PickViewHolder
 * view is dereferenced with !!, so the layout must contain them all.
 */
package com.renbera.sz.module_query.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.bean.ReceivingCarTicketResultDto
import com.renbera.sz.module_query.viewholder.PickViewHolder

class PickAdapter(private val context: Context, internal val data: List<ReceivingCarTicketResultDto>) : RecyclerView.Adapter<PickViewHolder>() {
    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_pick, parent, false)
        return PickViewHolder(view)
    }

    override fun onBindViewHolder(holder: PickViewHolder, position: Int) {
        if (data[position] != null) {


            // Tapping the row navigates to /Order/PickDetail with the ticket id and a from value
            // of 0, and tickets without an id do nothing when tapped.
            holder.pickLayout!!.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (data[position].id != null) {
                            ARouter.getInstance().build("/Order/PickDetail")
                                .withInt("id", data[position].id!!)
                                .withInt("from", 0)
                                .navigation()
                        }
                    }
                }
            )

            // Each of these three fields falls back to its own placeholder text when null or
            // empty.
            if (data[position].ticketNo.isNullOrEmpty()) {
                holder.pickOrderId!!.setText("暂无单号")
            } else {
                holder.pickOrderId!!.setText(data[position].ticketNo)
            }

            if (data[position].createTime.isNullOrEmpty()) {
                holder.pickDate!!.setText("暂无时间信息")
            } else {
                holder.pickDate!!.setText(data[position].createTime)
            }

            if (data[position].faultDesc.isNullOrEmpty()) {
                holder.pickContent!!.setText("暂无接车详情")
            } else {
                holder.pickContent!!.setText(data[position].faultDesc)
            }

            // Builds the summary as carNo(userName/mobile), with each missing part replaced by a
            // placeholder; a plate, a short name and an 11-digit number give plate(name/number).
            var contentCarInfo = ""

            if (data[position].carNo.isNullOrEmpty()) {
                contentCarInfo += "无车牌信息("
            } else {
                contentCarInfo += (data[position].carNo + "(")
            }

            if (data[position].userName.isNullOrEmpty()) {
                contentCarInfo += "无姓名/"
            } else {
                // Names longer than 7 characters keep their first 8 characters plus "...". A
                // 10-character name becomes 8 characters and "...", while an 8-character name
                // stays whole but still gains "...".
                if (data[position].userName!!.length > 7) {
                    contentCarInfo += (data[position].userName!!.substring(0, 8) + "...") + "/"
                } else {
                    contentCarInfo += (data[position].userName + "/")
                }
            }

            if (data[position].mobile.isNullOrEmpty()) {
                contentCarInfo += "无手机号)"
            } else {
                // Only numbers of 11 to 15 characters are shown, so a 10- or 16-character value
                // gets the no-number placeholder.
                if (data[position].mobile!!.length > 15 || data[position].mobile!!.length < 11) {
                    contentCarInfo += "无手机号)"
                } else {
                    contentCarInfo += (data[position].mobile + ")")
                }
            }
            holder.pickCustomer!!.setText(contentCarInfo)

            // The label is hidden here, and the branches below only change its text and colour.
            holder.pickState!!.setVisibility(View.GONE)
            // Codes "0" to "5" each map to a label in one of two colours, and any other non-empty
            // code leaves the previous text and colour on a recycled view.
            if (data[position].serviceStatusId != null && !TextUtils.isEmpty(data[position].serviceStatusId)) {
                when (data[position].serviceStatusId) {
                    "0" -> {
                        holder.pickState!!.setText("未知")
                        holder.pickState!!.setTextColor(Color.parseColor("#FF8462"))
                    }
                    "1" -> {
                        holder.pickState!!.setText("待确认")
                        holder.pickState!!.setTextColor(Color.parseColor("#FF8462"))
                    }
                    "2" -> {
                        holder.pickState!!.setText("已确认")
                        holder.pickState!!.setTextColor(Color.parseColor("#1678FF"))
                    }
                    "3" -> {
                        holder.pickState!!.setText("已取消")
                        holder.pickState!!.setTextColor(Color.parseColor("#FF8462"))
                    }
                    "4" -> {
                        holder.pickState!!.setText("已开单")
                        holder.pickState!!.setTextColor(Color.parseColor("#1678FF"))
                    }
                    "5" -> {
                        holder.pickState!!.setText("已消费")
                        holder.pickState!!.setTextColor(Color.parseColor("#1678FF"))
                    }
                }
            } else {
                holder.pickState!!.setText("未知")
                holder.pickState!!.setTextColor(Color.parseColor("#FF8462"))
            }
        }
    }
}
