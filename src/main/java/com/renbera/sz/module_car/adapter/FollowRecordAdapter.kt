/*
 * Binds follow-up records to list rows showing the time, the person, the comment and a
 * contact-method label. onBindViewHolder fills these fields, and the label is chosen from the
 * record's numeric type. The list is fixed when the adapter is constructed.
 */
package com.renbera.sz.module_car.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.FollowUp
import com.renbera.sz.module_car.viewholder.FollowRecordViewHolder

/**
 *
 * @Description     : 跟进记录 Adapter
 */
class FollowRecordAdapter(private val context: Context,private val data: List<FollowUp>) :
    RecyclerView.Adapter<FollowRecordViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowRecordViewHolder {
        // Inflating with the parent and false applies the RecyclerView's layout params without
        // attaching the row; RecyclerView attaches it later.
        val view = LayoutInflater.from(context).inflate(R.layout.item_follow_record, parent, false)
        return FollowRecordViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: FollowRecordViewHolder, position: Int) {
        // A null entry leaves the row's views as they were, so a recycled holder can keep text
        // from an earlier row.
        if (data[position] == null) return
        holder.followTime!!.text = data[position]!!.fllowTime
        holder.followPeople!!.text = data[position]!!.fllowName
        holder.followContent!!.text = data[position]!!.comment
        if (data[position]!!.fllowType != null){
            // Types 1 to 6 map to contact-method labels. Any other non-null value shows the
            // "unknown" label.
            when(data[position]!!.fllowType){
                1 -> holder.followWay!!.text = "到店沟通"
                2 -> holder.followWay!!.text = "短信"
                3 -> holder.followWay!!.text = "微信图文"
                4 -> holder.followWay!!.text = "微信"
                5 -> holder.followWay!!.text = "电话"
                6 -> holder.followWay!!.text = "QQ"
                else -> holder.followWay!!.text = "未知"
            }
        }else{
            // A record with no type gets the same "unknown" label as an unrecognised type.
            holder.followWay!!.text = "未知"
        }
    }
}
