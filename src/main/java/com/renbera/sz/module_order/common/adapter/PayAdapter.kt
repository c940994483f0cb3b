/*
 * Shows payment types as a list in which each row has a name and a check image. The selection is
 * held in the ifChecks list passed in by the caller, and the adapter changes that list in place.
 * Tapping a row's check image clears every other flag, toggles that row's flag and then rebinds
 * all rows. After any tap, at most one flag is true.
 */
package com.renbera.sz.module_order.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.PaymentTypeResultDto
import com.renbera.sz.module_order.common.viewholder.PayViewHolder

/**
 * ifChecks is indexed by the same positions as data, so it needs at least data.size entries.
 * Because the list is changed in place, the caller can read the current selection from it.
 */
class PayAdapter(private val context: Context, private val data: List<PaymentTypeResultDto>, private var ifChecks: MutableList<Boolean>) :
    RecyclerView.Adapter<PayViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_pay, parent, false)
        return PayViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    // Clears every selection except the one at the given position
    private fun initSelect(position: Int){
        for (i in 0 until ifChecks.size){
            if (i != position){
                ifChecks[i] = false
            }
        }
    }

    override fun onBindViewHolder(holder: PayViewHolder, position: Int) {
        if (data[position]!=null){
            if (ifChecks[position]) {
                holder.ifCheck!!.setImageResource(R.drawable.checked_bg)
            } else {
                holder.ifCheck!!.setImageResource(R.drawable.unchecked_bg)
            }
            holder.payWay!!.text = data[position].name
            holder.ifCheck!!.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View) {
                    initSelect(position)
                    // The toggle runs after the clear, so tapping the selected row deselects it.
                    // For example, [false, true] tapped at 1 becomes [false, false], and tapped at
                    // 0 it becomes [true, false].
                    ifChecks[position] = !ifChecks[position]
                    // Rebinding all rows lets the rows cleared by initSelect switch back to the
                    // unchecked image.
                    notifyDataSetChanged()
                }
            })
        }
    }
}
