/*
 * Lists the deduction entries of a payment result. Each row shows the entry's name and a nested
 * list of its details, drawn by PayResultDetailAdapter. On every bind, the nested adapter is
 * cleared first. When the entry has at least one detail, a new LinearLayoutManager and detail
 * adapter are then installed. The credit flag passed to the detail adapter is true only when the
 * entry's name contains "挂账". A null or empty name, or any other name, gives false.
 */
package com.renbera.sz.module_order.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.Deduction
import com.renbera.sz.module_order.common.viewholder.PayResultViewHolder

class PayResultAdapter(private val context: Context, private val data: List<Deduction>) :
    RecyclerView.Adapter<PayResultViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayResultViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_payment_result, parent, false)
        return PayResultViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: PayResultViewHolder, position: Int) {
        if (data[position] != null) {
            // A null name is shown as empty text.
            holder.payItemName?.text = data[position].name ?: ""
            // This reset comes before the checks below because holders are recycled. Without it, a
            // row whose entry has no details would still show the previous entry's detail list.
            holder.payDetailRecycler?.adapter = null
            if (data[position].deductionDetails != null) {
                // With a null or empty details list, no adapter is assigned, so the nested
                // list stays empty.
                if (data[position].deductionDetails?.size!! > 0) {
                    if (!data[position].name.isNullOrEmpty()) {
                        //当有赊欠的时候，我们需要特殊处理
                        if (data[position].name!!.contains("挂账")) {
                            holder.payDetailRecycler?.layoutManager =
                                LinearLayoutManager(context)
                            holder.payDetailRecycler?.adapter =
                                PayResultDetailAdapter(
                                    context,
                                    data[position].deductionDetails!!,
                                    true
                                )
                        } else {
                            holder.payDetailRecycler?.layoutManager =
                                LinearLayoutManager(context)
                            holder.payDetailRecycler?.adapter =
                                PayResultDetailAdapter(
                                    context,
                                    data[position].deductionDetails!!,
                                    false
                                )
                        }
                    } else {
                        // An entry without a name still has its details shown, drawn as non-credit
                        // rows.
                        holder.payDetailRecycler?.layoutManager =
                            LinearLayoutManager(context)
                        holder.payDetailRecycler?.adapter =
                            PayResultDetailAdapter(
                                context,
                                data[position].deductionDetails!!,
                                false
                            )
                    }
                }
            }
        }
    }
}
