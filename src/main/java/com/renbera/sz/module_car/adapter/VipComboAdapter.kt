/*
 * Shows a fixed list of VipCardPackage beans as RecyclerView rows inflated from item_times_combo.
 * Each row holds a package's service name, project name and price. onCreateViewHolder creates the
 * rows, and onBindViewHolder fills each one from the item at the same position.
 */
package com.renbera.sz.module_car.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.VipCardPackage
import com.renbera.sz.module_car.viewholder.VipComboViewHolder

class VipComboAdapter(private val context : Context, private val data : List<VipCardPackage>) : RecyclerView.Adapter<VipComboViewHolder>(){
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VipComboViewHolder {
        // Passing false leaves attaching the row to RecyclerView, with parent used only for layout
        // params.
        val  view : View =  LayoutInflater.from(context).inflate(R.layout.item_times_combo, parent, false)
        return VipComboViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VipComboViewHolder, position: Int) {
        if (data[position] != null){
            holder.comboName!!.setText(data[position].serviceName)
            holder.comboContent!!.setText(data[position].projectName)
            // A null price is shown as ¥0.00; otherwise the price is formatted to two decimals, so
            // 8 becomes ¥8.00.
            if (data[position].price == null){
                holder.price!!.setText("¥0.00")
            }else{
                holder.price!!.setText("¥"+String.format("%.2f",data[position].price))
            }
        }
    }
}
