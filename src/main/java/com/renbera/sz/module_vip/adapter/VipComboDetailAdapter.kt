/*
 * Shows a package's service items as item_vip_detail_tree rows: the service name followed by a
 * colon, and how many times it may be used. A null or false isLimitTimes gives the unlimited text.
 * A true value gives totalTimes followed by "次", or "0次" when totalTimes is null. VipComboAdapter
 * creates this adapter for the nested list in each package row.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.bean.PackProjectList
import com.renbera.sz.module_vip.viewholder.VipTreeHolder

class VipComboDetailAdapter(
    private val context: Context,
    private val data: List<PackProjectList>
) : RecyclerView.Adapter<VipTreeHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipTreeHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vip_detail_tree, parent, false)
        return VipTreeHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VipTreeHolder, position: Int) {
        if (data[position] != null) {

            // When the service name is null, neither text view is set here, so a reused holder
            // keeps an earlier item's label and count.
            if (data[position].isLimitTimes == null) {

                if (data[position].servicename!= null) {

                    holder.conText!!.text = data[position].servicename + ":"
                    holder.conTimes!!.text = "不限次数"

                }

            } else {

                // In the limited case the label depends only on servicename, while the count is
                // set even when the name is missing.
                if (data[position].isLimitTimes!!) {

                    if (data[position].servicename!= null) {

                        holder.conText!!.text = data[position].servicename + ":"

                    }

                    // A count of 5 is shown as "5次".
                    if (data[position].totalTimes != null) {

                        if (data[position].isLimitTimes == null) {

                            holder.conTimes!!.text = "不限次数"

                        } else {

                            if (data[position].isLimitTimes!!) {

                                holder.conTimes!!.text =
                                    data[position].totalTimes!!.toString() + "次"

                            } else {

                                holder.conTimes!!.text = "不限次数"

                            }

                        }

                    } else {

                        // A limited item with no totalTimes is shown as zero uses, not as
                        // unlimited.
                        if (data[position].isLimitTimes == null) {

                            holder.conTimes!!.text = "不限次数"

                        } else {

                            if (data[position].isLimitTimes!!) {

                                holder.conTimes!!.text = "0次"

                            } else {

                                holder.conTimes!!.text = "不限次数"

                            }

                        }

                    }

                } else {

                    // An explicit false is treated like null: the unlimited text is set, but only
                    // when a service name is present.
                    if (data[position].servicename!= null) {

                        holder.conText!!.text = data[position].servicename + ":"
                        holder.conTimes!!.text = "不限次数"

                    }

                }

            }

        }

    }

}
