/*
 * Inflates one item_vip_detail_tree row per ThirdBean, so the row count follows the list size.
 * onBindViewHolder writes nothing to the holder, so each row shows the layout exactly as inflated.
 */
package com.renbera.sz.module_vip.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.bean.ThirdBean
import com.renbera.sz.module_vip.viewholder.VipTreeHolder

class VipDetailTreeAdapter(
    private val mData: MutableList<ThirdBean>
) : RecyclerView.Adapter<VipTreeHolder>() {
    /**
     * Uses the parent's context because this adapter receives no Context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipTreeHolder {
        var view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_vip_detail_tree, parent, false)
        return VipTreeHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: VipTreeHolder, position: Int) {
    }
}
