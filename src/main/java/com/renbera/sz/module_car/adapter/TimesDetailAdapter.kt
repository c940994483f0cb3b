/*
 * Renders the projects of one times-card package as rows with a type icon, the project name, and
 * total and remaining usage counts. TimesComboAdapter creates one instance per package row,
 * passing that package's project list.
 */
package com.renbera.sz.module_car.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.Project
import com.renbera.sz.module_car.viewholder.TimesDetailViewHolder

class TimesDetailAdapter(private val context: Context, private val data: List<Project>) : RecyclerView.Adapter<TimesDetailViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimesDetailViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_times_detail, parent, false)
        return TimesDetailViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TimesDetailViewHolder, position: Int) {
        if (data[position] != null) {
            // The divider shows only under the last row, e.g. with three projects only position 2
            // gets it.
            holder.detailDiv?.visibility = if (position == itemCount - 1) View.VISIBLE else View.GONE
            // Null and 0 both give the clock icon, 1 the parts icon; any other value leaves the
            // image view unchanged.
            if (data[position].type == null) {
                holder.detailType?.setImageResource(R.drawable.vip_clock)
            } else if (data[position].type == 0) {
                holder.detailType?.setImageResource(R.drawable.vip_clock)
            } else if (data[position].type == 1) {
                holder.detailType?.setImageResource(R.drawable.vip_parts)
            }
            holder.detailName?.text = data[position].projectName
            // A null flag is handled like false, so such projects show the unlimited labels.
            if (data[position].isLimitTimes != null) {
                if (data[position].isLimitTimes!!) {
                    // The two views read together as total/remaining, e.g. total 10 and remaining
                    // 3 give "10次/" then "3次"; a null count shows as 0.
                    if (data[position].totalCount == null) {
                        holder.detailTotal?.text = "0次/"
                    } else {
                        holder.detailTotal?.text = data[position].totalCount.toString() + "次/"
                    }
                    if (data[position].remaindTimes == null) {
                        holder.detailLeft?.text = "0次"
                    } else {
                        holder.detailLeft?.text = data[position].remaindTimes.toString() + "次"
                    }
                } else {
                    // The unlimited label replaces both counts, since no count applies.
                    holder.detailTotal?.text = "不限次数/"
                    holder.detailLeft?.text = "不限次数"
                }
            } else {
                holder.detailTotal?.text = "不限次数/"
                holder.detailLeft?.text = "不限次数"
            }
        }
    }
}
