/*
 * Binds StockListResultDto items into item_repository rows through RepositoryViewHolder. Each row
 * shows the part name, stock number, balance cost as a two-decimal yuan amount and balance count
 * with its unit. Tapping a row whose item has an id starts RepositoryActivity with that id under
 * "repoId".
 */
package com.renbera.sz.module_query.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.activity.RepositoryActivity
import com.renbera.sz.module_query.bean.StockListResultDto
import com.renbera.sz.module_query.viewholder.RepositoryViewHolder

class RepositoryAdapter(private val context: Context, private val data: List<StockListResultDto>) :
    RecyclerView.Adapter<RepositoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RepositoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_repository, parent, false)
        return RepositoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RepositoryViewHolder, position: Int) {
        if (data[position] != null) {
            if (data[position].id != null) {
                // The listener is set or cleared on each bind because holders are recycled, so a
                // row without an id never keeps another item's click.
                holder.repoLayout!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val intent = Intent(context, RepositoryActivity::class.java)
                        intent.putExtra("repoId", data[position].id)
                        context.startActivity(intent)
                    }

                })
            } else {
                holder.repoLayout!!.setOnClickListener(null)
            }
            // A missing unit becomes empty text: balanceNumber 5 with unit "box" reads "5box", and
            // a null balance reads "0box".
            var unit: String = data[position].unit ?: ""
            if (data[position].stockPartsName != null) {
                holder.fittingName!!.text = data[position].stockPartsName
            }
            // A balanceSumCostPrice of 1234.5 is shown as "¥1234.50"; null shows "¥0.00".
            if (data[position].balanceSumCostPrice != null) {
                holder.fittingPrice!!.text =
                    "¥" + String.format("%.2f", data[position].balanceSumCostPrice)
            } else {
                holder.fittingPrice!!.text = "¥0.00"
            }
            if (data[position].stockNo != null) {
                holder.fittingId!!.text = data[position].stockNo
            }
            if (data[position].balanceNumber != null) {
                holder.leftNum!!.text = data[position].balanceNumber.toString() + unit
            } else {
                holder.leftNum!!.text = "0"+unit
            }
        }
    }

}
