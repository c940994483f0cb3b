/*
 * Shows customer reservation records in a RecyclerView, one item_reservation row per record. Each
 * bind builds a one-line customer summary with fallback text for missing parts, maps the status
 * code to a label and colour, and fills in the service content and booking time. It also sets a
 * row click that opens ReservationActivity for that record. The Activity passed in is used both to
 * inflate rows and to start that screen.
 */
package com.renbera.sz.module_query.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.activity.ReservationActivity
import com.renbera.sz.module_query.bean.CustomerDateListResultDto
import com.renbera.sz.module_query.viewholder.ReservationViewHolder

import org.jetbrains.anko.textColor

class ReservationAdapter(private val context: Activity, private val data: List<CustomerDateListResultDto>) : RecyclerView.Adapter<ReservationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_reservation, parent, false)
        return ReservationViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ReservationViewHolder, position: Int) {
        if (data[position] != null) {
            // The summary takes the form plate(name/mobile); for example, plate A123, name Li and
            // mobile 13800000000 give A123(Li/13800000000). Each missing part is replaced by
            // fallback text that carries the same bracket or slash.
            var strPerson: String = ""
            strPerson += if (data[position].carNo.isNullOrEmpty()) "${"无车牌信息("}" else "${data[position].carNo}("
            // Names longer than 7 characters are cut to their first 8 characters plus "...". A
            // 10-character name shows its first 8 characters, then "...", then "/".
            strPerson += if (data[position].customerName.isNullOrEmpty()) "${"无姓名/"}" else if (data[position].customerName!!.length > 7) "${"${data[position].customerName!!.substring(0, 8)}..."}" + "/" else "${data[position].customerName}" + "/"
            // The mobile number is shown only when it has 11 to 15 characters
            strPerson += if (data[position].mobile.isNullOrEmpty()) "${"无手机号)"}" else if (data[position].mobile!!.length > 15) "${"无手机号)"}" else if (data[position].mobile!!.length < 11) "${"无手机号)"}" else "${data[position].mobile}" + ")"
            holder.resCustomer!!.text = strPerson
            // A null or empty status gets the same label and orange colour as code "0".
            if (data[position].statusId != null && data[position].statusId != "") {
                // Codes 2, 4 and 5 are shown in blue, and 0, 1 and 3 in orange. Any other
                // non-empty code matches no branch and leaves the text and colour the view already
                // holds.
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
            // Missing service content and missing booking time each show their own fallback label.
            if (data[position].projectName.isNullOrEmpty()) {
                holder.resContent!!.text = "预约服务内容不详"
            } else {
                holder.resContent!!.text = data[position].projectName
            }
            if (data[position].bookingTime.isNullOrEmpty()) {
                holder.resDate!!.text = "预约服务时间不详"
            } else {
                holder.resDate!!.text = data[position].bookingTime
            }
            // Each bind replaces the listener on the reused row. The click reads the record at the
            // bound position when the click happens.
            holder.reservationLayout!!.setOnClickListener {
                // A record without an id makes the click do nothing. Otherwise the id is passed
                // under the key "reservationId".
                if (data[position].id != null) {
                    val intent = Intent(context, ReservationActivity::class.java)
                    intent.putExtra("reservationId", data[position].id)
                    context.startActivity(intent)
                }
            }
        }
    }
}
