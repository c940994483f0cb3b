/*
 * Lists warehouse storage positions in a plain RecyclerView adapter. Each row shows the position
 * name or a fallback label. Tapping a row hands the item to a ChoosePositionListener registered
 * through setChoosePositionListener.
 */
package com.renbera.sz.module_repository.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.viewholder.QueryStoragePosViewHolder

class QueryStoragePosAdapter(private val context: Context, private var data: List<WareHouseCommonResultDto>) :
    RecyclerView.Adapter<QueryStoragePosViewHolder>() {

    /**
     * Stays null until setChoosePositionListener is called; until then, taps on rows do nothing.
     */
    private var listener: ChoosePositionListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueryStoragePosViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_storage_pos, parent, false)
        return QueryStoragePosViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: QueryStoragePosViewHolder, position: Int) {
        if (data[position] != null){
            // A null or empty name shows the fallback label instead of a blank row.
            if (data[position].name.isNullOrEmpty()){
                holder.storagePosName?.text = "未知仓位"
            }else{
                holder.storagePosName?.text =  data[position].name.toString()
            }
            // The lambda captures the bound position and reads data[position] when the tap
            // happens, not when the row is bound.
            holder.storagePosLayout?.setOnClickListener {
                // Only positions with a valid id can be chosen
                if (data[position]?.id != null){
                    // Example: an id of 0 or -1 is dropped without any feedback, while an id of 7
                    // reaches the listener.
                    if (data[position]?.id!! > 0){
                        listener?.onChoosePositionListener(data[position])
                    }
                }
            }

        }
    }

    fun setChoosePositionListener(listener:ChoosePositionListener){
        this.listener = listener
    }

    public interface ChoosePositionListener{
        fun onChoosePositionListener(chosenItem: WareHouseCommonResultDto)
    }


}
