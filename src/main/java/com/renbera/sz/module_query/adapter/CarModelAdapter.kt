/*
 * Shows car models in a RecyclerView, one row per CarModelResultDto. Tapping a named row saves the
 * model's name and id through Preference-backed properties. It then uses ARouter to open a route
 * chosen by the stored SELECT_CAR_INFO_FROM value. These properties are the only state the adapter
 * shares beyond its fixed data list.
 */
package com.renbera.sz.module_query.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.bean.CarModelResultDto
import com.renbera.sz.module_query.viewholder.CarViewHolder

class CarModelAdapter(
    private val context: Context,
    private val data: List<CarModelResultDto>
) :
    RecyclerView.Adapter<CarViewHolder>() {

    /**
     * The Preference delegate persists each value under its key, with defaults "" and 0; the click
     * handler writes these before navigating.
     */
    private var CAR_MODEL: String by Preference("CAR_MODEL", "")
    private var MODEL_ID: Int by Preference("MODEL_ID", 0)
    /**
     * Only read in this adapter; a value outside 0–6 still saves the selection but opens no
     * screen.
     */
    private var SELECT_CAR_INFO_FROM: Int by Preference("SELECT_CAR_INFO_FROM", 0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder {
        return CarViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_car_series, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
        // Recycled holders keep the text and listener of an earlier row, so a nameless row must
        // clear both rather than only skip binding.
        if (data[position]?.name.isNullOrEmpty()) {
            holder.carSeries!!.text = ""
            holder.carLayout!!.setOnClickListener(null)
            return
        }
        val name = data[position]?.name
        holder.carSeries!!.text = name
        holder.carLayout!!.setOnClickListener {
            // The early return above guarantees name is non-empty here.
            CAR_MODEL = name!!
            // Throws if the chosen model has no id.
            MODEL_ID = data[position].id!!
            // Opens the screen that asked for the car selection
            when(SELECT_CAR_INFO_FROM){
                0 ->{
                    ARouter.getInstance().build("/Car/CreateOrEdit").navigation()
                }
                1 ->{
                    ARouter.getInstance().build("/Query/CreateOrEditReservation").navigation()
                }
                2 ->{
                    ARouter.getInstance().build("/Order/PickOrder").navigation()
                }
                3 ->{
                    ARouter.getInstance().build("/Order/SynthesizeOrder").navigation()
                }
                4 ->{
                    ARouter.getInstance().build("/Order/PickDetail").navigation()
                }
                5 ->{
                    ARouter.getInstance().build("/Order/SynthesizeDetail").navigation()
                }
                6 ->{
                    ARouter.getInstance().build("/Order/SynthesizeRapidOrder").navigation()
                }
            }

        }
    }

}
