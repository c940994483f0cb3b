/*
 * Shows car group results as rows labelled with the group name plus any year name, and opens
 * SelectCarModelActivity on a tap. The click handler stores the row label through the
 * Preference-backed CAR_YEAR property before it starts the activity with the row's groupId, so the
 * label is written first. Rows without a group name get blank text and no listener.
 */
package com.renbera.sz.module_query.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.activity.SelectCarModelActivity
import com.renbera.sz.module_query.bean.CarGroupResultDto
import com.renbera.sz.module_query.viewholder.CarViewHolder

class CarYearAdapter(
    private val context: Context,
    private val data: List<CarGroupResultDto>
) :
    RecyclerView.Adapter<CarViewHolder>() {
    /**
     * Written when a row is clicked, so it holds the label of the row that was tapped.
     */
    private var CAR_YEAR: String by Preference(
        "CAR_YEAR_NAME", ""
    )
    /**
     * Delegated to Preference under the key "CAR_YEAR_ID" with an empty default, the same key
     * KzCarYearAdapter uses.
     */
    private var CAR_YEAR_ID: String by Preference(
        "CAR_YEAR_ID", ""
    )
    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): CarViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_select_car_series, p0, false)
        return CarViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
        if (data[position]!=null){
            if (!data[position].groupName.isNullOrEmpty()){
                var carSeries = data[position].groupName
                // Gives "A4 2018" for groupName "A4" and yearName "2018", and just "A4" when
                // yearName is empty.
                if (!data[position].yearName.isNullOrEmpty()){
                    carSeries = data[position].groupName + " " + data[position].yearName
                }
                holder.carSeries!!.text = carSeries
                holder.carLayout!!.setOnClickListener {
                    CAR_YEAR = carSeries!!
                    val intent = Intent(context, SelectCarModelActivity::class.java)
                    intent.putExtra("groupId", data[position].groupId)
                    context.startActivity(intent)
                }
            } else {
                // Recycled holders may still carry an earlier row's text and listener, so both are
                // cleared here.
                holder.carSeries!!.text = ""
                holder.carLayout!!.setOnClickListener(null)
            }
        }
    }

}
