/*
 * Lists model-year entries for a chosen brand and series as rows labelled from model, year and
 * displacement. A tap routes through ARouter to "/Repository/KuaizhunPurchase". The brand and
 * series come in through the constructor and are only used when building the navigation list.
 */
package com.renbera.sz.module_query.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.viewholder.CarViewHolder
import java.io.Serializable

class KzCarYearAdapter(
    private val context: Context,
    private val data: List<KzCarBrandResultDto>,
    private val kzCarBrand: KzCarBrandResultDto,
    private val kzCarSeries: KzCarBrandResultDto,
) :
    RecyclerView.Adapter<CarViewHolder>() {
    private var CAR_YEAR: String by Preference(
        "CAR_YEAR_NAME", ""
    )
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
            // Model and year each add a trailing "|" and displacement adds none. So "X5", "2020"
            // and "3.0T" give "X5|2020|3.0T", and a missing displacement leaves "X5|2020|".
            val carBuilder = StringBuilder()
            // A missing model adds nothing, like a missing year.
            if (data[position].carModel != null && data[position].carModel!!.isNotEmpty()) {
                carBuilder.append(data[position].carModel + "|")
            } else carBuilder.append("")

            if (data[position].carYear != null && data[position].carYear!!.isNotEmpty()) {
                carBuilder.append(data[position].carYear + "|")
            } else carBuilder.append("")

            if (data[position].displacement != null && data[position].displacement!!.isNotEmpty()) {
                carBuilder.append(data[position].displacement)
            } else carBuilder.append("")

            holder.carSeries!!.text = carBuilder.toString()
            // Each tap builds a fresh three-element list, so repeated taps do not accumulate
            // entries.
            holder.carLayout!!.setOnClickListener {
                // brand, series and year are passed on together in this order
                val list: MutableList<KzCarBrandResultDto> = mutableListOf()
                list.add(kzCarBrand)
                list.add(kzCarSeries)
                list.add(data[position])
                // mutableListOf yields an ArrayList on the JVM, so the Serializable cast holds;
                // the list travels under the key "kzCarBrandSeriesYear".
                ARouter.getInstance().build("/Repository/KuaizhunPurchase")
                    .withSerializable("kzCarBrandSeriesYear", list as Serializable)
                    .navigation()
            }
            // Only the last row hides its divider.
            holder.carDivider!!.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        } else holder.carLayout!!.visibility = View.GONE
    }
}
