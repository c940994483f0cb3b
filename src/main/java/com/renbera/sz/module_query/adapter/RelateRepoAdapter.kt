/*
 * Binds a list of RelatedParts into item_repository rows through RepositoryViewHolder. Each row
 * shows the part name, model, price as a two-decimal yuan amount and remaining stock with its unit
 * appended. Tapping a row whose part has an id opens FittingActivity with that id and name as
 * extras. The divider is hidden only on the last row.
 */
package com.renbera.sz.module_query.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.activity.FittingActivity
import com.renbera.sz.module_query.bean.RelatedParts
import com.renbera.sz.module_query.viewholder.RepositoryViewHolder

class RelateRepoAdapter(private val context: Context, private val data: List<RelatedParts>) :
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
                // The listener is set or cleared on every bind because holders are recycled;
                // without the else branch a row for a part with no id would keep the previous
                // part's click target.
                holder.repoLayout!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val intent = Intent(context, FittingActivity::class.java)
                        intent.putExtra("fittingId", data[position].id)
                        intent.putExtra("fittingName", data[position].stockPartsName)
                        context.startActivity(intent)
                    }

                })
            } else {
                holder.repoLayout!!.setOnClickListener(null)
            }
            // A null unit becomes empty text: remaind 3 with unit "pcs" gives "3pcs", and with no
            // unit just "3".
            val unit: String = data[position].unit ?: ""
            if (data[position].stockPartsName != null) {
                holder.fittingName!!.text = data[position].stockPartsName
            }
            if (data[position].price != null) {
                // A price of 12.5 is shown as "¥12.50"; a missing price falls back to "¥0.00".
                holder.fittingPrice!!.text = "¥" + String.format("%.2f", data[position].price)
            } else {
                holder.fittingPrice!!.text = "¥0.00"
            }
            if (data[position].model != null) {
                holder.fittingId!!.text = data[position].model
            }
            if (data[position].remaind != null) {
                holder.leftNum!!.text = data[position].remaind.toString() + unit
            } else {
                holder.leftNum!!.text = "0" + unit
            }
        }
        // No divider below the last item
        if (position == itemCount - 1) {
            holder.repoDiv!!.visibility = View.GONE
        } else {
            // Visibility is reset here because a holder hidden while it was last can be reused at
            // an earlier position.
            holder.repoDiv!!.visibility = View.VISIBLE
        }
    }

}
