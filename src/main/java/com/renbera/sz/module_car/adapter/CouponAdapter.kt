/*
 * Shows each UserProject as a coupon row: its money with two decimals and a unit suffix, its
 * description, and a validity text built from its start and end times. The rows have no click
 * handling, and the list passed in is only read.
 */
package com.renbera.sz.module_car.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.UserProject
import com.renbera.sz.module_car.viewholder.CouponViewHolder

class CouponAdapter(private val context: Context, private val data: List<UserProject>) : RecyclerView.Adapter<CouponViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false)
        return CouponViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        if (data[position] != null) {
            // A null money shows a zero amount. Otherwise the value is formatted to two decimals
            // in the default locale, so 12.5 becomes "12.50" plus the suffix.
            if (data[position].money == null){
                holder.price!!.text = "0.00元"
            }else{
                holder.price!!.text = "${String.format("%.2f", data[position].money)}元"
            }
            holder.describe!!.text = data[position].objectDetail
            // The four branches cover every null combination of startTime and endTime. If both are
            // null, a fixed no-expiry label is shown. If only one is present, the range is open on
            // the side of the missing value. If both are present, the text is start, separator,
            // end. Each replace turns every "T" into a space, so a date-T-time value reads as date
            // and time.
            if (data[position].startTime == null && data[position].endTime == null){
                holder.date!!.text = "长期有效"
            }else if (data[position].startTime == null && data[position].endTime != null){
                holder.date!!.text = "至${data[position].endTime?.replace("T", " ")}"
            }else if (data[position].endTime == null && data[position].startTime != null){
                holder.date!!.text = "${data[position].startTime?.replace("T", " ")}至"
            }else if (data[position].startTime != null && data[position].endTime != null){
                holder.date!!.text = "${data[position].startTime?.replace("T", " ")}至${data[position].endTime?.replace("T", " ")}"
            }
        }
    }
}
