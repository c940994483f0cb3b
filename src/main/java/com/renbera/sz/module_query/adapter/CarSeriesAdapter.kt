/*
 * Lists car series from a fixed list of CarBrandLineResultDto. Rows without a name are hidden.
 * Tapping a shown row stores the series name and id in preferences and starts
 * SelectCarYearActivity with the row's familyId as an intent extra.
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
import com.renbera.sz.module_query.activity.SelectCarYearActivity
import com.renbera.sz.module_query.bean.CarBrandLineResultDto
import com.renbera.sz.module_query.viewholder.CarViewHolder

class CarSeriesAdapter(private val context: Context, internal val data: List<CarBrandLineResultDto>) :
    RecyclerView.Adapter<CarViewHolder>() {

    private var CAR_SERIES : String by Preference("CAR_SERIES", "")
    private var CARLINE_ID : Int by Preference("CARLINE_ID", 0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_select_car_series, parent, false)
        return CarViewHolder(view)
    }

    override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
        if (data[position].name.isNullOrEmpty()) {
            // The row still counts in getItemCount; it is only collapsed.
            holder.carLayout!!.visibility = View.GONE
            return
        }
        // Visibility must be restored because the holder may have been hidden for a nameless row
        // earlier.
        holder.carLayout!!.visibility = View.VISIBLE
        val name = data[position].name
        holder.carSeries!!.text = name

        holder.carLayout!!.setOnClickListener {
            CAR_SERIES = data[position].name!!
            CARLINE_ID = data[position].id!!
            val intent = Intent(context, SelectCarYearActivity::class.java)
            // familyId travels as an extra, not through the preferences used for name and id.
            intent.putExtra("familyId",data[position].familyId)
            context.startActivity(intent)
        }

        // Only the last row loses its divider; with 5 items, position 4 has none.
        holder.carDivider!!.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
