/*
 * Lists the series under one car brand as rows labelled "factory|cars" and opens
 * SelectCarYearActivity on a tap. The tap passes the tapped series, the brand given to the
 * constructor and searchType 1 as extras. Rows lacking either field are hidden rather than
 * removed, so getItemCount still counts them.
 */
package com.renbera.sz.module_query.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.activity.SelectCarYearActivity
import com.renbera.sz.module_query.viewholder.CarViewHolder
import java.io.Serializable

class KzCarSeriesAdapter(
    private val context: Context,
    private val data: List<KzCarBrandResultDto>,
    private val kzCarBrand: KzCarBrandResultDto
) :
    RecyclerView.Adapter<CarViewHolder>() {
    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): CarViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_select_car_series, p0, false)
        return CarViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
        // Both factory and cars must be non-null and non-empty; otherwise the whole row is set to
        // GONE below.
        if (data[position].factory != null && data[position].factory!!.isNotEmpty() && data[position].cars != null && data[position].cars!!.isNotEmpty()) {
            holder.carSeries!!.text = data[position].factory + "|" + data[position].cars
            holder.carLayout!!.setOnClickListener {
                val intent = Intent(context, SelectCarYearActivity::class.java).apply {
                    // The cast throws ClassCastException at tap time unless the DTO implements
                    // Serializable.
                    putExtra("kzCarSeries", this@KzCarSeriesAdapter.data[position] as Serializable)
                    putExtra("searchType", 1)
                    putExtra("kzCarBrand", kzCarBrand as Serializable)
                }
                context.startActivity(intent)
            }
            // Set back to VISIBLE because a recycled holder may have been hidden by an earlier
            // row.
            holder.carLayout!!.visibility = View.VISIBLE
            // Only the last position drops its divider; with five rows, position 4 hides it.
            holder.carDivider!!.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        } else holder.carLayout!!.visibility = View.GONE
    }
}
