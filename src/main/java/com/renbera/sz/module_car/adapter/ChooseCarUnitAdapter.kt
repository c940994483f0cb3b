/*
 * Lists units by name and reports a tap on a row's chooseCompany view to one registered
 * ChooseUnitListener, passing that row's UnitResultDto. The listener is optional: until
 * setChooseUnitListener is called, taps do nothing. A later call replaces the earlier listener.
 */
package com.renbera.sz.module_car.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.UnitResultDto
import com.renbera.sz.module_car.viewholder.ChooseCarUnitViewHolder

class ChooseCarUnitAdapter(private val context: Context, val data: List<UnitResultDto>) : RecyclerView.Adapter<ChooseCarUnitViewHolder>() {

    /**
     * Holds at most one listener. While it is null, the safe call in the click handler skips the
     * callback.
     */
    private var listener: ChooseUnitListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseCarUnitViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_car_unit, parent, false)
        return ChooseCarUnitViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ChooseCarUnitViewHolder, position: Int) {
        if (data[position] != null) {
            holder?.companyName?.text = data[position].unitName
            holder?.chooseCompany?.setOnClickListener {
                // The listener is read when the tap happens, so a listener set after the rows were
                // bound still receives taps.
                listener?.onChooseUnitListener(data[position])
            }
        }
    }

    fun setChooseUnitListener(listener: ChooseUnitListener) {
        this.listener = listener
    }

    interface ChooseUnitListener {
        fun onChooseUnitListener(unit: UnitResultDto)
    }
}
